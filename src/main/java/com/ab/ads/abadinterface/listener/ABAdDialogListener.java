package com.ab.ads.abadinterface.listener;

/**
 * The download confirmation of a download ad: shown, cancelled, confirmed.
 */
public interface ABAdDialogListener {
    void onDialogShow();

    void onDialogCancel();

    void onDialogComfirm();
}
