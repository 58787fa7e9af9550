package com.rental.deeptrydrive;

import android.content.Intent;
import android.view.View;

import com.rental.deeptrydrive.activity.DeepTryDriveActivity;
import com.rental.deeptrydrive.activity.ChooseToCompareCarActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveAllEvaluationActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveCarDetailActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveEvaluationDetailActivity;
import com.rental.deeptrydrive.enu.EvaluationType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The test-drive jobs: the series of the city, a series' detail, its reviews, and the series tried for a comparison show. */
@RunWith(RobolectricTestRunner.class)
public class DeepTryDriveTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void listShowsTheSeriesAndTheDetailShowsOne() throws Exception {
        DeepTryDriveActivity list = Robolectric.buildActivity(DeepTryDriveActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("比亚迪 汉"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("小鹏 P7"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("比亚迪 汉"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepTryDriveCarDetailActivity.class).putExtra("id", "s1");
        DeepTryDriveCarDetailActivity detail = Robolectric.buildActivity(DeepTryDriveCarDetailActivity.class, intent).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(() -> texts(detailRoot).toString().contains("小鹏 P7"));
        assertTrue(texts(detailRoot).toString(), texts(detailRoot).toString().contains("4.50"));
    }

    @Test
    public void allReviewsOfASeriesShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepTryDriveAllEvaluationActivity.class)
                .putExtra("vehicleSeriesId", "s1").putExtra("type", EvaluationType.EVALUATION_SINGLE.name());
        DeepTryDriveAllEvaluationActivity page = Robolectric.buildActivity(DeepTryDriveAllEvaluationActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("加速很快，辅助驾驶好用"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("138****0001"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("加速很快，辅助驾驶好用"));
    }

    @Test
    public void theSeriesTriedShowForAComparison() throws Exception {
        ChooseToCompareCarActivity page = Robolectric.buildActivity(ChooseToCompareCarActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("小鹏 P7"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("小鹏 P7"));
        assertTrue(texts(root).toString(), !texts(root).toString().contains("比亚迪 汉"));
    }

    @Test
    public void oneReviewShows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepTryDriveEvaluationDetailActivity.class).putExtra("orderNo", "TD0002");
        DeepTryDriveEvaluationDetailActivity page = Robolectric.buildActivity(DeepTryDriveEvaluationDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("139****0002"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("小鹏 P7"));
    }
}
