/*
 * Shows a GrabNoticeDialog whose title is the "contentStr" intent extra and whose confirm button
 * is labelled to restart right away. Confirming tears the app down: it dismisses the dialog,
 * finishes this activity, asks the application to remove every activity it tracks, then kills the
 * current process. The middle and cancel actions do nothing.
 */
package com.brarolix.hkr.activity;

import android.os.Bundle;

import com.rental.theme.activity.BaseActivity;
import com.rental.theme.application.BaseApplication;
import com.rental.theme.component.GrabNoticeDialog;
import com.rental.theme.event.JConfirmEvent;

public class NoticeDialogActivity extends BaseActivity implements JConfirmEvent {
    private GrabNoticeDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh activity instance always has a null field here, so each onCreate builds its own
        // dialog.
        if (alertDialog == null) {
            alertDialog = new GrabNoticeDialog();
        }
        String contentStr = getIntent().getStringExtra("contentStr");
        alertDialog.title(contentStr).confirmText("立即重启").event(this).show(getSupportFragmentManager(), "layer");
    }

    @Override
    public void executeConfirm() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        finish();
        exitProcess();
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeCancel() {

    }

    private void exitProcess() {
        ((BaseApplication) getApplicationContext()).removeAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
