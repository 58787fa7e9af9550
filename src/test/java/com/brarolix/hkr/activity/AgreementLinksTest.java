package com.brarolix.hkr.activity;

import android.content.Intent;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.rental.aboutus.activity.LicensePreviewActivity;
import com.rental.aboutus.activity.ProtocolPreviewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The agreement links of the boot's agreement dialogs open the backend's document in the preview screen. */
@RunWith(RobolectricTestRunner.class)
public class AgreementLinksTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshProcess() {
        BootActivity.confirmAgreement = false;
        BootActivity.timeFinish = false;
    }

    /** Presses the link in the dialog the boot shows and opens the screen it starts. */
    private static ProtocolPreviewActivity pressLink(BootActivity boot, String link) {
        pressableWithText(shownDialog(boot).getWindow().getDecorView(), link).performClick();
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(ProtocolPreviewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProtocolPreviewActivity.class, next).setup().get();
    }

    /** Each agreement link of the dialog the boot shows opens the backend's one-page document. */
    private static void linksOpenTheBackendsDocuments(BootActivity boot) throws Exception {
        waitFor(() -> shownDialog(boot) != null);
        for (String link : new String[]{"《用户协议》", "《隐私政策》"}) {
            ProtocolPreviewActivity page = pressLink(boot, link);
            View root = page.getWindow().getDecorView();
            PDFView pdf = page.findViewById(com.rental.aboutus.R.id.pdfView);
            waitFor(() -> pdf.getPageCount() > 0);
            assertEquals(1, pdf.getPageCount());
            assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList(link, "[下载]")));
            page.finish();
        }
    }

    @Test
    public void theUpdatedAgreementsOpenAsTheBackendsDocuments() throws Exception {
        // The first start's agreement is confirmed; the next start shows the backend's newer ones.
        MainScreens.bootIntoMainScreen();
        BootActivity boot = MainScreens.startAgain();
        linksOpenTheBackendsDocuments(boot);
        // The update's licence opens as the backend's picture (64 px wide) in the licence screen; the host's
        // decoder would make a 100 px stand-in of a document it can't read.
        pressableWithText(shownDialog(boot).getWindow().getDecorView(), "《营业执照》").performClick();
        Intent next = shadowOf(boot).getNextStartedActivity();
        LicensePreviewActivity licence = Robolectric.buildActivity(LicensePreviewActivity.class, next).setup().get();
        android.widget.ImageView picture = licence.findViewById(com.rental.aboutus.R.id.imgv_content);
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(64, picture.getDrawable().getIntrinsicWidth());
    }

    /** The first start's built-in links name the file server's documents, asked of the stand-in. */
    @Test
    public void theFirstStartsAgreementsOpenTheBackendsDocuments() throws Exception {
        linksOpenTheBackendsDocuments(Robolectric.buildActivity(BootActivity.class).setup().get());
    }
}
