/*
 * Checks two screens opened through their router keys: the drive review's photo preview and the
 * rental-and-sale web page. The photo preview gets a serialized photo list and a position as
 * extras. The tests delete photos and then read the result code and photo list that the back
 * button leaves. The web page screen is opened once with its url extra and once with a bare
 * intent. Both screens are reached through WeexPagesTest.open, so a wrong route fails before any
 * screen is built.
 */
package com.brarolix.hkr.weex;

import android.app.Activity;
import android.content.Intent;

import com.brarolix.hkr.weex.activity.DeepAndDrivePhotoPreviewActivity;
import com.brarolix.hkr.weex.activity.rentalandsale.RentalAndSaleWebViewActivity;
import com.rental.theme.component.webview.IProgressWebView;
import com.soltevio.netmodule.bean.deepdrive.GetEvaluationInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;

/**
 * The photo preview of a drive review ("DeepAndDrivePhotoPreview", opened by the review screens
 * with the photos and the one tapped) and the rental-and-sale web page ("RentalAndSaleWebView").
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndWebPagesTest {

    /**
     * An ArrayList is built because Bundle.putSerializable takes a Serializable. URL order is
     * kept, and the later index checks rely on that order.
     */
    private static ArrayList<GetEvaluationInfoData.PayloadBean.ImgsBean> photos(String... urls) {
        ArrayList<GetEvaluationInfoData.PayloadBean.ImgsBean> list = new ArrayList<>();
        for (String url : urls) list.add(new GetEvaluationInfoData.PayloadBean.ImgsBean(url));
        return list;
    }

    /**
     * The position goes in as a string, as the screen reads it. The tests pass "1" for the second
     * photo, and null or "" when no photo was tapped.
     */
    private static DeepAndDrivePhotoPreviewActivity preview(ArrayList<GetEvaluationInfoData.PayloadBean.ImgsBean> photos, String position) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("previewImgs", photos);
        bundle.putString("currentPosition", position);
        return WeexPagesTest.open("DeepAndDrivePhotoPreview", bundle, DeepAndDrivePhotoPreviewActivity.class);
    }

    @Test
    public void deletingAPhotoReturnsThePhotosLeft() {
        DeepAndDrivePhotoPreviewActivity page = preview(photos("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg"), "1");
        // With three photos and position "1" the counter reads 2/3, so the position is zero-based
        // and the counter one-based. The text list is the assertion message, so a failure shows
        // what was on screen.
        assertTrue(texts(page.getWindow().getDecorView()).toString(), texts(page.getWindow().getDecorView()).contains("2/3"));

        // Deleting b.jpg leaves the counter on 2 while the total drops to 2, giving 2/2.
        pressableWithText(page.getWindow().getDecorView(), "删除").performClick();
        assertTrue(texts(page.getWindow().getDecorView()).toString(), texts(page.getWindow().getDecorView()).contains("2/2"));

        page.findViewById(com.brarolix.hkr.R.id.leftBtn).performClick();
        assertTrue(page.isFinishing());
        // The result code asserted after a deletion is 10002. The photos left come back under the
        // same previewImgs key, in their original order: a.jpg, then c.jpg.
        assertEquals(10002, shadowOf(page).getResultCode());
        List<?> left = (List<?>) shadowOf(page).getResultIntent().getSerializableExtra("previewImgs");
        assertEquals(2, left.size());
        assertEquals("http://127.0.0.1/a.jpg", ((GetEvaluationInfoData.PayloadBean.ImgsBean) left.get(0)).getUrl());
        assertEquals("http://127.0.0.1/c.jpg", ((GetEvaluationInfoData.PayloadBean.ImgsBean) left.get(1)).getUrl());
    }

    @Test
    public void lookingOnlyOffersNoDeleteAndReturnsNothing_andDeletingTheLastPhotoCloses() {
        android.os.Bundle lookBundle = new android.os.Bundle();
        lookBundle.putSerializable("previewImgs", photos("http://127.0.0.1/a.jpg"));
        // An empty position with lookflag set still shows 1/1 for a single photo.
        lookBundle.putString("currentPosition", "");
        lookBundle.putBoolean("lookflag", true);
        DeepAndDrivePhotoPreviewActivity onlyLook = WeexPagesTest.open("DeepAndDrivePhotoPreview", lookBundle, DeepAndDrivePhotoPreviewActivity.class);
        assertTrue(texts(onlyLook.getWindow().getDecorView()).contains("1/1"));
        // View-only mode offers no delete control, and back leaves RESULT_CANCELED because nothing
        // changed.
        assertFalse(texts(onlyLook.getWindow().getDecorView()).contains("[删除]"));
        onlyLook.findViewById(com.brarolix.hkr.R.id.leftBtn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(onlyLook).getResultCode());

        // A null position is accepted. Deleting the only photo finishes the screen at once, with
        // 10002 and an empty list.
        DeepAndDrivePhotoPreviewActivity page = preview(photos("http://127.0.0.1/a.jpg"), null);
        pressableWithText(page.getWindow().getDecorView(), "删除").performClick();
        assertTrue(page.isFinishing());
        assertEquals(10002, shadowOf(page).getResultCode());
        assertEquals(0, ((List<?>) shadowOf(page).getResultIntent().getSerializableExtra("previewImgs")).size());
    }

    @Test
    public void rentalAndSalePageShowsTheGivenPage() {
        android.os.Bundle bundle = new android.os.Bundle();
        // about:blank gives the web view a page that needs no network.
        bundle.putString("url", "about:blank");
        bundle.putString("title", "以租代售申请");
        RentalAndSaleWebViewActivity page = WeexPagesTest.open("RentalAndSaleWebView", bundle, RentalAndSaleWebViewActivity.class);
        assertTrue(page.findViewById(com.brarolix.hkr.R.id.webview) instanceof IProgressWebView);
        assertTrue(texts(page.getWindow().getDecorView()).contains("以租代售申请"));
        assertFalse(page.isFinishing());

        // A bare intent has no url extra, and the screen finishes during setup. The assertNull
        // confirms the url really was absent.
        RentalAndSaleWebViewActivity noPage = Robolectric.buildActivity(RentalAndSaleWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RentalAndSaleWebViewActivity.class)).setup().get();
        assertTrue(noPage.isFinishing());
        assertNull(noPage.getIntent().getStringExtra("url"));
    }
}
