/*
 * Follows a branch from the main screen's map. After boot and locating in Shanghai, tapping the
 * marker of 人民广场网点 must show the branch vehicle card with its plate and parking tag while the top
 * menu card is hidden, and 网点详情 on the card must start the branch detail page for this branch.
 * That page must show the branch's name and address and a picture that opens the picture album.
 * Each step waits for text that loads later before asserting on it.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rental.branch.activity.BranchDetailActivity;
import com.rental.branch.activity.BranchOverallActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static com.brarolix.hkr.activity.MainScreens.map;
import static com.brarolix.hkr.activity.MainScreens.markerOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Tapping a branch's marker on the main screen opens the branch's card with its vehicles and tags; from it, the
 * branch's page with its picture, which opens the branch's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchMarkerTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void tappingABranchOpensItsCardWithItsVehicles() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        View card = main.branchVehicleListCard.getContentView();
        // The card starts hidden, so its later visibility comes from the marker tap.
        assertFalse(card.isShown());

        // Taps the marker the test map holds for the branch named 人民广场网点.
        map().tapMarker(markerOf("人民广场网点"));
        // Waits for both the card to be shown and its vehicle plate to appear, since the vehicle
        // list may fill after the card is shown.
        waitFor(() -> card.isShown() && texts(card).contains("[沪A·E3001]"));

        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("人民广场网点") && shown.contains("[沪A·E3001]") && shown.contains("免费停车"));
        assertTrue(main.branchVehicleListCard.isShown());
        // The card and the top menu card must not be shown together.
        assertFalse("the top menu stays over the card", main.topMenuCard.getContentView().isShown());

        // The card's branch detail opens the branch's page ("BranchDetailActivity") with this branch.
        pressableWithText(card, "网点详情").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BranchDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The branch id travels as the string extra "id"; 201 is this branch's id in the backend's
        // data.
        assertEquals("201", detail.getStringExtra("id"));
        BranchDetailActivity page = Robolectric.buildActivity(BranchDetailActivity.class, detail).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("人民广场网点"));
        assertTrue(texts(root).toString(), texts(root).contains("人民广场网点") && texts(root).contains("黄浦区人民大道200号"));

        View picture = page.findViewById(com.rental.branch.R.id.ivBranchDetail);
        // The picture is the way into the album, so it must be shown before it is clicked.
        assertTrue("the branch's picture is not shown", picture.isShown());
        picture.performClick();
        BranchOverallActivity pictures = opened(page, BranchOverallActivity.class);
        assertTrue(texts(pictures.getWindow().getDecorView()).contains("人民广场网点"));
        // The album's ViewPager must hold two pages for this branch.
        assertEquals(2, ((ViewPager) pictures.findViewById(com.rental.branch.R.id.ablum)).getAdapter().getCount());
    }
}
