package com.rental.scan.view;

/**
 * The return-by-scan screen as its presenter sees it.
 */
public interface IRebackVehicleView {

    void turnLight(int imageResource);

    void resumeScan();

    void showMessage(String message);

    void showNetError();

    void closePage();

    void showLoading();

    void closeLoading();
}
