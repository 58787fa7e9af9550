package com.rental.scan.view;

import com.soltevio.netmodule.bean.scan.ScanCouponsData;

/**
 * The scan screen as its presenter sees it: the torch icon, the coupon answer of a scanned
 * activity code, and the loading cover.
 */
public interface IQrView {

    void turnLight(int imageResource);

    void getCouponsSucces(ScanCouponsData scanCouponsData);

    void getCouponsFail(ScanCouponsData scanCouponsData);

    void showLoading();

    void hideLoading();
}
