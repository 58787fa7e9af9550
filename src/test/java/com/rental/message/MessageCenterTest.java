// The message center, reached from the main screen's message button by a user who logs in on the
// way: it lists the messages the backend holds, and a linked one opens its page for a certified
// member, else offers the identity check.
package com.rental.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.weex.WeexActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.login.activity.LoginActivity;
import com.rental.message.activity.MessageActivity;
import com.rental.theme.component.JRecycleView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * The text of the seed's one linked message; the tests find and press its row by this text.
     */
    private static final String LINKED = "您的购车订单已提交，完成身份认证后即可继续办理。";

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theHeldMessagesShowAndALinkedOneOffersANewUserTheIdentityCheck() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        // Pressing the message button without being logged in opens the login screen first.
        main.findViewById(com.brarolix.hkr.R.id.message_button).performClick();
        LoginActivity login = opened(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneNum)).setText("13800002222");
        login.findViewById(R.id.next).performClick();
        waitFor(() -> login.findViewById(R.id.input_code) != null);
        // The phone's code is read from the backend state under its lock, then typed in as the
        // user would.
        synchronized (Backend.class) {
            ((EditText) login.findViewById(R.id.input_code)).setText(
                    Backend.state().getAsJsonObject("verifyCodes").get("13800002222").getAsString());
        }
        ((CheckBox) login.findViewById(R.id.ckb_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        // A new user is first offered the identity check: the page the login opens.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The identity page's intent is kept so that the later 立即认证 press can be checked against
        // the same component.
        Intent identity = shadowOf(login).getNextStartedActivity();

        main.findViewById(com.brarolix.hkr.R.id.message_button).performClick();
        MessageActivity messages = opened(main, MessageActivity.class);
        View root = messages.getWindow().getDecorView();
        // This message showing marks the list as loaded; the other texts are checked against the
        // same snapshot.
        waitFor(() -> texts(root).toString().contains("周末租车享8折，优惠券已放入您的账户。"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("您的账户已开通，欢迎使用租车服务。"));
        assertTrue(shown, shown.contains("活动详情见优惠券页"));
        // Only the linked message offers its details.
        assertEquals(shown, 1, Collections.frequency(texts(root), "[查看详情]"));

        // For a user without identity certification, pressing the linked message brings up a
        // dialog instead of a page.
        pressableWithText(root, LINKED).performClick();
        waitFor(() -> shownDialog(messages) != null);
        assertTrue(texts(shownDialog(messages).getWindow().getDecorView()).contains("您还未完成身份认证"));
        pressableWithText(shownDialog(messages).getWindow().getDecorView(), "稍后再说").performClick();
        waitFor(() -> shownDialog(messages) == null);
        // Dismissing with 稍后再说 must start no activity.
        assertNull(shadowOf(messages).getNextStartedActivity());

        // A moment later (the item takes one press per half second) the user presses it again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The press only counts because the clock was advanced 600 ms past the half-second press
        // guard.
        pressableWithText(root, LINKED).performClick();
        waitFor(() -> shownDialog(messages) != null);
        pressableWithText(shownDialog(messages).getWindow().getDecorView(), "立即认证").performClick();
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        // The dialog's 立即认证 leads to the same page the login opened for the new user.
        assertEquals(identity.getComponent(), shadowOf(messages).getNextStartedActivity().getComponent());
    }

    @Test
    public void aCertifiedMemberGetsTheLinkedMessagesPage() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        main.findViewById(com.brarolix.hkr.R.id.message_button).performClick();
        MessageActivity messages = opened(main, MessageActivity.class);
        View root = messages.getWindow().getDecorView();
        waitFor(() -> pressableWithText(root, LINKED) != null);
        pressableWithText(root, LINKED).performClick();
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("hondaCarSales.js", page.getStringExtra("page"));
        assertNull(shownDialog(messages));
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageWhenTriedAgain() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        synchronized (Backend.class) {
            // 25 messages: the seed's 3 and 消息3 to 消息24, three pages of 12.
            for (int i = 3; i < 25; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("msgDate", "2026-12-12 10:00");
                m.addProperty("content", "消息" + i);
                m.addProperty("forward", "");
                m.addProperty("description", "");
                Backend.state().getAsJsonArray("messages").add(m);
            }
        }
        main.findViewById(com.brarolix.hkr.R.id.message_button).performClick();
        MessageActivity messages = opened(main, MessageActivity.class);
        JRecycleView list = messages.findViewById(R.id.recycleView);
        View pull = messages.findViewById(R.id.refreshLayout);
        // The first page must have loaded before its item count is taken as the baseline for the
        // load-more.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 12);
        int firstPage = list.getAdapter().getItemCount();
        // The refresh's result shows for a moment before the list can be pulled again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));

        // The network drops while the user pulls for more, and is back when the user pulls again.
        JsonObject held = Backend.state();
        // With the backend stopped, the pull for more must fail rather than return an empty page.
        Backend.stop();
        pullUp(list, pull);
        waitFor(() -> texts(pull).contains("加载失败"));
        assertTrue(texts(pull).toString(), texts(pull).contains("加载失败"));
        // As after the refresh, the failure result has to clear before the list accepts another
        // pull.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        // The restarted backend gets back every entry of the held state, so the 25 messages are
        // there again.
        Backend.start();
        synchronized (Backend.class) {
            for (Map.Entry<String, JsonElement> e : held.entrySet()) Backend.state().add(e.getKey(), e.getValue());
        }
        pullUp(list, pull);
        waitFor(() -> list.getAdapter().getItemCount() > firstPage);
        // The second page, 消息12 to 消息23, follows the first.
        assertEquals(firstPage + 12, list.getAdapter().getItemCount());
        // Position 12 is the first row after the first page's 12 (positions 0 to 11). Idling lays
        // it out so its text can be read.
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).toString(), texts(list).toString().contains("消息12"));
    }

    /** The user scrolls to the end of the list, pulls it up past the footer and lets go. */
    private static void pullUp(JRecycleView list, View pull) {
        // The footer is only pulled once the last item is on screen, and idling lets the scroll
        // settle first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 400 and moves up in 20 px steps from 380 to 0, with event
        // times running from t+20 to t+400. It is a 400 px upward drag released at t+500.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 0, 0));
        // Idling runs whatever the release posted, such as the load request and its result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
