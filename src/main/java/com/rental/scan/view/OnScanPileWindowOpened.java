package com.rental.scan.view;

/**
 * What the scanned pile's card (ChargeView) reports to the window that holds it.
 */
public interface OnScanPileWindowOpened {

    void askCharge(String pileCode);

    void showRule(String pileCode);

    void openWindow();

    void closeWindow();

    void scanFailed();
}
