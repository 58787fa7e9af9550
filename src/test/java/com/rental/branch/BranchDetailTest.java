package com.rental.branch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.rental.branch.activity.BranchDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The branch detail job: a branch's page shows what the backend holds, and offers navigation. */
@RunWith(RobolectricTestRunner.class)
public class BranchDetailTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void branchPageShowsTheHeldBranchAndOffersTheMapApps() throws Exception {
        // As Router.build("BranchDetailActivity").with(bundle) opens it: the branch id in "id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchDetailActivity.class).putExtra("id", "101");
        BranchDetailActivity page = Robolectric.buildActivity(BranchDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("中关村网点"));
        assertTrue(texts(root).toString(), texts(root).contains("中关村网点"));
        assertTrue(texts(root).toString(), texts(root).contains("海淀区中关村大街1号"));

        pressableWithText(root, "导航").performClick();
        waitFor(() -> shownDialog(page) != null);
        Dialog dialog = shownDialog(page);
        assertNotNull("no map choice", dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).contains("[高德地图]"));
    }
}
