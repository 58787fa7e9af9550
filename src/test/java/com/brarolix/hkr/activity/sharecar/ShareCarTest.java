// Share car, as a passenger reaches it from the main screen's 拼车 line in 北京 (the backend finds no
// trip to resume: "shareCarActivity"): the page shows the backend's config, picking where to get on
// and off on the place search gives the estimate, the passenger count and the departure time are
// chosen, confirming (once the agreement is ticked) sends the carpool request and opens the trip map, where matching runs until
// cancelled; a trip waiting for payment resumes from the line on the trip map, which opens its pay
// page, and paying goes to the pay screen, where the outside payment ends unpaid.
package com.brarolix.hkr.activity.sharecar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.activity.SearchShareActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.theme.view.data.PoiData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.tap;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The backend's state is a JSON tree shared with the running app, and every read or write of it in
 * these tests holds the Backend class lock.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCarTest {
    /**
     * The member logs in with this number; the backend's users object is keyed by it, and the
     * place search history is stored under it.
     */
    private static final String PHONE = "13800006666";

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Backend.start runs before each test as well as once for the class. The shareCarpools array
     * is then replaced by an empty one, so request counts start at zero.
     */
    @Before
    public void freshBackend() {
        Backend.start();
        synchronized (Backend.class) {
            Backend.state().add("shareCarpools", new JsonArray());
        }
    }

    /** Boots, locates and logs in from the menu as a new member. */
    private static MapWindowActivity member() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, PHONE);
        return main;
    }

    /** The member's id, as the backend gave it at the login. */
    private static String userId() {
        synchronized (Backend.class) {
            // Reads users[PHONE].userId, which throws if the member is not in the users object;
            // tests call member first.
            return Backend.state().getAsJsonObject("users").getAsJsonObject(PHONE).get("userId").getAsString();
        }
    }

    /**
     * Returns the request at index i in the order the backend stored them; an index out of range
     * throws.
     */
    private static JsonObject carpool(int i) {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonArray("shareCarpools").get(i).getAsJsonObject();
        }
    }

    private static int carpools() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonArray("shareCarpools").size();
        }
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Logged in ({@link #member}), switches to 北京 (where share car is on) and presses its 拼车 line. */
    private static MapWindowActivity pressShareCarInBeijing(MapWindowActivity main) throws Exception {
        // The member was located in 上海, so the switch starts from that label. The 拼车 tab only
        // appears once 北京's lines have loaded, hence the wait.
        MainScreens.switchCity(main, "上海", "北京");
        View tabs = main.findViewById(R.id.mTabIndicator);
        waitFor(() -> pressableWithText(tabs, "拼车") != null);
        pressableWithText(tabs, "拼车").performClick();
        return main;
    }

    /** Types the text on the place search the trip page opened, picks the place and hands it back. */
    private static void pickPlace(ShareCarActivity page, String text, String place) throws Exception {
        // The trip page must already have started the search, so its intent is consumed here.
        // Passing the search's result code and intent to receiveResult delivers them to the page
        // as onActivityResult would.
        Intent searching = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchShareActivity.class.getName(), searching.getComponent().getClassName());
        SearchShareActivity search = Robolectric.buildActivity(SearchShareActivity.class, searching).setup().get();
        ((EditText) search.findViewById(R.id.searchName)).setText(text);
        waitFor(() -> pressableWithText(root(search), place) != null);
        pressableWithText(root(search), place).performClick();
        // Picking a place must finish the search at once, before its result is handed on.
        assertTrue(search.isFinishing());
        shadowOf(page).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void fromBeijingsShareCarLineAPassengerPicksTheTripAndConfirmingSendsTheRequestAndOpensTheTripMap() throws Exception {
        MapWindowActivity main = pressShareCarInBeijing(member());
        ShareCarActivity page = opened(main, ShareCarActivity.class);
        waitFor(() -> texts(root(page)).contains("顺路车主接单后会联系您"));
        assertTrue(texts(root(page)).toString(), texts(root(page)).contains("顺路车主接单后会联系您"));
        ShadowActivity shadow = shadowOf(page);

        page.findViewById(R.id.tvStartAddress).performClick();
        // peek leaves the intent queued so pickPlace can still take it; the hint tells the search
        // which end is being chosen.
        assertEquals("您在哪儿上车", shadow.peekNextStartedActivity().getStringExtra("SHARE_CAR_HINT"));
        pickPlace(page, "中关村", "中关村软件园");
        page.findViewById(R.id.tvEndAddress).performClick();
        pickPlace(page, "南站", "北京南站");
        TextView amount = page.findViewById(R.id.tvRideCarAmount);
        // The estimate only appears once both ends are set, so the text is awaited. 20.72 km at
        // 1.50 is 31.08, and adding the 8.00 start price gives 39.08.
        waitFor(() -> amount.getText().length() > 0);
        // 8.00 start price plus about 20.7 km (straight line) at 1.50.
        assertEquals("39.08", amount.getText().toString());

        page.findViewById(R.id.flRideCarPeople).performClick();
        // The passenger count is chosen on its own page, which is built from the started intent
        // and fed back through receiveResult like the place search.
        Intent choose = shadow.getNextStartedActivity();
        assertEquals(ChoosePassengersActivity.class.getName(), choose.getComponent().getClassName());
        ChoosePassengersActivity people = Robolectric.buildActivity(ChoosePassengersActivity.class, choose).setup().get();
        pressableWithText(root(people), "2人").performClick();
        pressableWithText(root(people), "确定").performClick();
        assertTrue(people.isFinishing());
        shadow.receiveResult(choose, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        // Once the result arrives, the page must label the count as 2人乘车.
        assertEquals("2人乘车", ((TextView) page.findViewById(R.id.tvRideCarPeople)).getText().toString());

        // The departure: the picker offers the backend's times; the first is confirmed.
        page.findViewById(R.id.flRideCarTime).performClick();
        // The picker is the latest dialog shown. Confirming without scrolling keeps the first
        // offered time, and the label read here is later matched against the sent rideTime.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the ride-time picker did not show", picker != null && picker.isShowing());
        picker.findViewById(R.id.tvPickerConfirm).performClick();
        String departure = ((TextView) page.findViewById(R.id.tvRideCarTime)).getText().toString();

        // The agreement unticked, 确认拼车 can't be pressed: a tap sends nothing. Ticked, it sends.
        View confirm = pressableWithText(root(page), "确认拼车");
        // With the agreement unticked, the button is disabled and a tap must not send. Nothing is
        // expected to arrive, so the wait has its own two-second limit, after which the count must
        // still be zero.
        assertFalse(confirm.isEnabled());
        tap(confirm);
        long until = System.nanoTime() + 2_000_000_000L;
        waitFor(() -> carpools() > 0 || System.nanoTime() > until);
        assertEquals("sent with the agreement unticked", 0, carpools());
        // Ticking the box enables the button, and the second tap must produce exactly one request.
        tap(page.findViewById(R.id.checkBoxShareCar));
        assertTrue(confirm.isEnabled());
        tap(confirm);
        waitFor(() -> carpools() == 1);
        JsonObject sent = carpool(0);
        assertEquals("中关村软件园", sent.get("startPosName").getAsString());
        // endLngLat holds the chosen 北京南站 as longitude and latitude in one comma-separated string.
        assertEquals("116.3786,39.8652", sent.get("endLngLat").getAsString());
        assertEquals(2, sent.get("peopleNum").getAsInt());
        // rideTime is in epoch milliseconds; formatted as HH:mm in the default time zone, it must
        // end the page's departure label just before 出发.
        assertTrue(departure, departure.endsWith(new SimpleDateFormat("HH:mm").format(new Date(sent.get("rideTime").getAsLong())) + "出发"));
        ShareCarMapActivity map = opened(page, ShareCarMapActivity.class);
        // The trip map must be opened with the backend's carpoolId as requestId, which ties it to
        // the request just sent.
        assertEquals(sent.get("carpoolId").getAsString(), map.getIntent().getStringExtra("requestId"));
        View matching = map.findViewById(R.id.clMatching);
        waitFor(() -> matching.getVisibility() == View.VISIBLE);
        assertTrue(texts(root(map)).toString(), texts(root(map)).contains("正在为您寻找顺路车主"));
        assertFalse(ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("网络偷懒，一会收拾它"));
    }

    @Test
    public void onTheTripMapMatchingRunsUntilThePassengerCancels() throws Exception {
        member();
        synchronized (Backend.class) {
            // The request is seeded straight into the backend with status 0 and the member's
            // userId, so the trip map opened with requestId CP1 must show matching.
            JsonObject pool = new JsonObject();
            pool.addProperty("carpoolId", "CP1");
            pool.addProperty("userId", userId());
            pool.addProperty("status", 0);
            pool.addProperty("startLngLat", "116.461,39.909");
            pool.addProperty("endLngLat", "116.481,39.996");
            pool.addProperty("createdAt", System.currentTimeMillis());
            Backend.state().getAsJsonArray("shareCarpools").add(pool);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareCarMapActivity.class);
        open.putExtra("requestId", "CP1");
        open.putExtra("fromType", 1);
        ShareCarMapActivity map = Robolectric.buildActivity(ShareCarMapActivity.class, open).setup().get();
        View matching = map.findViewById(R.id.clMatching);
        waitFor(() -> matching.getVisibility() == View.VISIBLE);
        assertTrue(texts(root(map)).toString(), texts(root(map)).contains("正在为您寻找顺路车主"));

        // Cancelling asks for confirmation in a dialog, and the page only finishes once it is
        // confirmed.
        pressableWithText(root(map), "取消匹配").performClick();
        waitFor(() -> shownDialog(map) != null);
        View dialog = shownDialog(map).getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("确定取消吗？"));
        pressableWithText(dialog, "确定").performClick();
        waitFor(map::isFinishing);

        // The cancel must have moved the stored request from status 0 to 2.
        assertEquals("the request was not cancelled", 2, carpool(0).get("status").getAsInt());
        assertTrue(map.isFinishing());
    }

    @Test
    public void aTripWaitingForPaymentResumesFromTheShareCarLineOnItsPayPageAndPayingStaysUnpaid() throws Exception {
        MapWindowActivity main = member();
        // The driver ended the passenger's trip: it waits for payment.
        synchronized (Backend.class) {
            // The first seeded share-car order is given to this member with status 3. Pressing the
            // 拼车 line must then resume it as waiting for payment.
            JsonObject trip = Backend.state().getAsJsonArray("shareCarOrders").get(0).getAsJsonObject();
            trip.addProperty("userId", userId());
            trip.addProperty("status", 3);
        }
        pressShareCarInBeijing(main);
        ShareCarMapActivity map = opened(main, ShareCarMapActivity.class);
        // Pressing the line opens the trip map for order PE1001, and that map in turn opens the
        // pay page.
        assertEquals("PE1001", map.getIntent().getStringExtra("requestId"));
        ShareCarPayActivity pay = opened(map, ShareCarPayActivity.class);
        TextView amount = pay.findViewById(R.id.tvPlanAmount);
        waitFor(() -> amount.getText().length() > 0);
        // The amount is shown with 元 after it; the plate follows on its own view.
        assertEquals("23.50元", amount.getText().toString());
        assertEquals("京A12345", ((TextView) pay.findViewById(R.id.tvCarNumber)).getText().toString());

        pressableWithText(root(pay), "去支付").performClick();
        // 去支付 starts the general PayOrderActivity with the share-car order id. That activity is
        // not built, so only the intent is checked.
        Intent payOrder = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), payOrder.getComponent().getClassName());
        assertEquals("PE1001", payOrder.getStringExtra("shareCarOrderId"));
        synchronized (Backend.class) {
            // Every stored order must still have payState 0, since the payment outside the app
            // never completes.
            for (JsonElement e : Backend.state().getAsJsonArray("shareCarOrders")) {
                assertEquals("the trip was paid", 0, e.getAsJsonObject().get("payState").getAsInt());
            }
        }

        // 我的行程 in the left menu has a share-car tab here: the trip leads to its pay page too.
        MainScreens.openFromTheMenu(main, "我的行程");
        HistoryOrderListActivity trips = opened(main, HistoryOrderListActivity.class);
        ((ViewPager) trips.findViewById(com.rental.histotyorder.R.id.viewpager)).setCurrentItem(3);
        waitFor(() -> pressableWithText(root(trips), "国贸") != null);
        assertTrue(texts(root(trips)).toString(), texts(root(trips)).toString().contains("2026-11-28 18:30:00"));
        // The trip is found by its place text 国贸. Tapping it must open the pay page for the same
        // order, this time under the orderId extra.
        pressableWithText(root(trips), "国贸").performClick();
        assertEquals("PE1001", opened(trips, ShareCarPayActivity.class).getIntent().getStringExtra("orderId"));
    }

    @Test
    public void thePricingRulesShowTheEstimatesPrices() throws Exception {
        // Pricing is checked without the backend: a valuation with start, mileage, time and
        // original prices is handed to the rules page as an extra.
        com.soltevio.netmodule.bean.sharecar.ValuationResultData.PayloadBean valuation =
                new com.soltevio.netmodule.bean.sharecar.ValuationResultData.PayloadBean();
        valuation.setStartPrice("8.00");
        valuation.setUnitMileagePrice("1.50");
        valuation.setUnitTimePrice("0.30");
        valuation.setOriginalPrice("22.67");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlanningRulesActivity.class);
        open.putExtra("valuationResultData", valuation);
        PlanningRulesActivity rules = Robolectric.buildActivity(PlanningRulesActivity.class, open).setup().get();

        assertNotNull(rules.findViewById(R.id.tvPlanAmount));
        // The total shows the original price unchanged, while the start and time prices gain a ¥
        // prefix; the mileage price is set but not asserted.
        assertEquals("22.67", ((TextView) rules.findViewById(R.id.tvPlanAmount)).getText().toString());
        assertEquals("¥8.00", ((TextView) rules.findViewById(R.id.tvStartPrice)).getText().toString());
        assertEquals("¥0.30", ((TextView) rules.findViewById(R.id.tvRegularHoursFee2)).getText().toString());
    }

    @Test
    public void searchingAPlaceForTheTripOffersThePlacesPickedBeforeAndHandsTheChoiceBack() throws Exception {
        member();
        // A past pick is written to the local database under the member's phone before the search
        // opens, so it must be offered without any typing.
        android.content.Context app = RuntimeEnvironment.getApplication();
        PoiData before = new PoiData();
        before.setName("三里屯");
        before.setAddress("朝阳区");
        before.setLng(116.455);
        before.setLat(39.937);
        before.setItemType(2);
        com.rental.persistencelib.DBManager.getInstance(app).insertSelectReturnBranchSearchHistory(before, PHONE);

        Intent open = new Intent(app, SearchShareActivity.class);
        open.putExtra("SHARE_CAR_HINT", "您在哪儿上车");
        SearchShareActivity search = Robolectric.buildActivity(SearchShareActivity.class, open).setup().get();
        android.widget.EditText name = search.findViewById(R.id.searchName);
        // The hint passed in SHARE_CAR_HINT must become the search field's hint.
        assertEquals("您在哪儿上车", name.getHint().toString());
        waitFor(() -> pressableWithText(root(search), "三里屯") != null);

        pressableWithText(root(search), "三里屯").performClick();
        assertTrue(search.isFinishing());
        // Picking must return RESULT_OK with the place as a PoiData parcelable under poiData,
        // carrying the stored coordinates.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        PoiData chosen = shadowOf(search).getResultIntent().getExtras().getParcelable("poiData");
        assertEquals("三里屯", chosen.getName());
        assertEquals(116.455, chosen.getLng(), 1e-9);
    }

    @Test
    public void aDriverWithoutIdentityCertificationIsToldWhatBecomingADriverNeeds() throws Exception {
        member();
        synchronized (Backend.class) {
            // With the certification entry removed, pressing 成为司机 must open a dialog saying
            // 您还没有完成身份认证.
            Backend.state().remove("certification");
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareCarActivity.class);
        // The page is opened directly with a pageCode rather than from the main screen; this code
        // must offer 成为司机.
        open.putExtra("pageCode", "1030004000");
        ShareCarActivity page = Robolectric.buildActivity(ShareCarActivity.class, open).setup().get();
        waitFor(() -> pressableWithText(root(page), "成为司机") != null);

        pressableWithText(root(page), "成为司机").performClick();
        waitFor(() -> shownDialog(page) != null);
        View dialog = shownDialog(page).getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("您还没有完成身份认证"));
        pressableWithText(dialog, "立即认证").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The check is only that some activity starts after 立即认证, not which one.
        assertNotNull("confirming did not go to the identity certification", next);
    }

    @Test
    public void morePresentsTheShareCarIntroduction() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareCarActivity.class);
        open.putExtra("pageCode", "1030001000");
        // This test opens the page without logging in and waits for its config text before
        // pressing 更多. That press must start the introduction page, which shows 产品介绍.
        ShareCarActivity page = Robolectric.buildActivity(ShareCarActivity.class, open).setup().get();
        waitFor(() -> texts(root(page)).contains("顺路车主接单后会联系您"));

        pressableWithText(root(page), "更多").performClick();
        Intent intro = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareCarIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        ShareCarIntroductionActivity introduction = Robolectric.buildActivity(ShareCarIntroductionActivity.class, intro).setup().get();
        assertTrue(texts(root(introduction)).toString(), texts(root(introduction)).contains("产品介绍"));
    }
}
