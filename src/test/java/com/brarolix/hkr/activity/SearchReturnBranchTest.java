package com.brarolix.hkr.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brarolix.hkr.R;
import com.chenenyu.router.Router;
import com.rental.periodicrental.activity.SelectReturnShopActivity;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.view.data.PoiData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Choosing where to return the vehicle ("searchForSelectReturnBranchActivity", opened by the
 * booking card with the pickup branch): the signed-in user's history, the pickup branch as the
 * return branch, or a place found by the map's place search, near which the return shop is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchReturnBranchTest {

    private SelectReturnBranchEvent chosen;

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @Before
    public void signIn() throws Exception {
        MainScreens.signIn("13900002222");
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Subscribe
    public void onChosen(SelectReturnBranchEvent event) {
        chosen = event;
    }

    /** Opens the page as the booking card does, with its pickup branch. */
    private static SearchForSelectReturnBranchActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString(BaseSearchActivity.TAKE_BRANCH_ID, "201");
        bundle.putString(BaseSearchActivity.TAKE_BRANCH_NAME, "人民广场网点");
        bundle.putDouble(BaseSearchActivity.TAKE_BRANCH_LAT, 31.232);
        bundle.putDouble(BaseSearchActivity.TAKE_BRANCH_LNG, 121.475);
        Router.build("searchForSelectReturnBranchActivity").with(bundle).go(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchForSelectReturnBranchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchForSelectReturnBranchActivity.class, intent).setup().get();
    }

    @Test
    public void theEmptyHistoryShowsAndThePickupBranchCanBeTheReturnBranch() throws Exception {
        SearchForSelectReturnBranchActivity page = open();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("历史记录为空"));
        assertTrue(texts(root).toString(), texts(root).contains("历史记录为空"));

        EventBus.getDefault().register(this);
        try {
            pressableWithText(root, "同取车网点").performClick();
            waitFor(page::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(page.isFinishing());
        assertEquals("201", chosen.getBranchNameId());
        assertEquals("人民广场网点", chosen.getBranchName());
    }

    @Test
    public void aPlaceFoundLeadsToChoosingTheReturnShopNearIt() throws Exception {
        SearchForSelectReturnBranchActivity page = open();
        View root = page.getWindow().getDecorView();
        ((EditText) page.findViewById(R.id.searchName)).setText("外滩");
        waitFor(() -> texts(root).contains("[外滩]"));
        pressableWithText(root, "外滩").performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectReturnShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("外滩", next.<PoiData>getParcelableExtra("INTENT_REQUEST_DESTINTAIONINFO").getName());
        assertEquals("201", next.getStringExtra("INTENT_REQUEST_TAKE_BRANCH_ID"));
    }
}
