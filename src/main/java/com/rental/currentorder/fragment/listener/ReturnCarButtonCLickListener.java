package com.rental.currentorder.fragment.listener;

/**
 * Clicks on the return-car button card: lock, cancel, confirm return and scan.
 */
public interface ReturnCarButtonCLickListener {
    void onLockClicked();

    void onCancelClicked();

    void onConfirmReturnClicked();

    void onScanClicked();
}
