/*
 * Collects a title, a message, cancel behaviour and up to two buttons in fields, then builds and
 * shows an AlertDialog from them in show. build and reset both restore the defaults (cancelable,
 * cancelled by an outside touch, no text and no buttons), so one instance can be reused for a new
 * dialog. relay wraps each button's View.OnClickListener in the dialog's own listener type.
 */
package com.ab.ads.abnativead;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Asks before an app download starts. Chain build, reset and the setters, then show; a button's
 * listener gets that button's view, and a null listener only closes the dialog.
 */
public class DownloadConfirmDialog {

    private final Context context;
    private String title;
    private String message;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private String positiveText;
    private View.OnClickListener positiveListener;
    /**
     * Holds the dialog from the last show; dismiss acts only on it, so a dialog from an earlier
     * show stays up unless it was dismissed before the next show.
     */
    private AlertDialog dialog;

    public DownloadConfirmDialog(Context context) {
        this.context = context;
    }

    public DownloadConfirmDialog build() {
        return reset();
    }

    /**
     * Clears only the settings; a dialog already shown is left as it is.
     */
    public DownloadConfirmDialog reset() {
        title = null;
        message = null;
        cancelable = true;
        canceledOnTouchOutside = true;
        negativeText = null;
        negativeListener = null;
        positiveText = null;
        positiveListener = null;
        return this;
    }

    public DownloadConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public DownloadConfirmDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DownloadConfirmDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public DownloadConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DownloadConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // A button appears only when its text is set; a listener set without text is never used.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, relay(negativeListener));
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, relay(positiveListener));
        }
        dialog = builder.create();
        // This option is set on the built dialog because the builder has no setter for it.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private DialogInterface.OnClickListener relay(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // which identifies the clicked button, so getButton returns that button's view;
                // AlertDialog closes itself after a button click whether or not a listener is set.
                if (listener != null) listener.onClick(((AlertDialog) d).getButton(which));
            }
        };
    }
}
