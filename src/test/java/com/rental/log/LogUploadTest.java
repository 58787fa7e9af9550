// The log upload: the app's log file is put into the object store (the backend stand-in's "hkr-log"
// bucket) as the upload timer does it each minute, and removed from the device once stored.
package com.rental.log;

import android.content.Context;

import com.google.gson.JsonElement;
import com.rental.log.listener.LogOssParamListener;
import com.rental.log.presenter.LogPresenter;
import com.rental.log.util.FileUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @BeforeClass
    public static void startBackend() {
        // The base URL has to be set before the app code under test first reads it, which is why
        // it happens once, in the class setup.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static boolean uploaded(String text) {
        // Takes the same Backend.class lock as the other reads of the backend state while it looks
        // through it.
        synchronized (Backend.class) {
            // Before any upload has been stored, the "logUploads" entry is absent, and the answer
            // is simply false.
            if (!Backend.state().has("logUploads")) return false;
            for (JsonElement e : Backend.state().getAsJsonArray("logUploads")) {
                // An upload counts only if its key ends in ".log" and its content holds the given
                // text.
                if (e.getAsJsonObject().get("key").getAsString().endsWith(".log")
                        && e.getAsJsonObject().get("content").getAsString().contains(text)) return true;
            }
            return false;
        }
    }

    @Test
    public void theLogFileIsStoredAndThenRemoved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String dir = new File(app.getFilesDir(), "log").getPath() + File.separator;
        FileUtil.writeTxtToFile("{\"message\":\"订单查询失败\"}", dir, "log_hkr.log");
        File log = new File(dir, "log_hkr.log");
        assertTrue(log.exists());

        // The presenter is bound to this one file path, and the listener is given the same
        // presenter.
        LogPresenter presenter = new LogPresenter(app, log.getPath());
        presenter.requestOssParam(new LogOssParamListener(presenter));
        // The file is deleted only after it is stored, so its disappearance marks the end of the
        // upload.
        waitFor(() -> !log.exists());
        assertFalse(log.exists());
        assertTrue(uploaded("订单查询失败"));
    }
}
