/*
 * Contract for a map layer that shows branches and vehicles, with loading state, list display,
 * navigation hooks and getBranchPoi, which returns a branch position.
 */
package com.rental.branch.view;

import com.amap.api.maps.model.LatLng;

public interface IVehicleLayerView {

    void showLoading();

    void hideLoading();

    /**
     * isSelf is an int flag, passed on as given.
     */
    void showShopAndVehicleList(int isSelf);

    void toPayDepositPage(String orderNo);

    void toDriveLicenseExpiredPage();

    void toMyOrderPage(int orderType);

    void toCallPhone();

    LatLng getBranchPoi();

    void toLoginPage();

    /**
     * Query paired with toLoginPage; returns a boolean instead of navigating.
     */
    boolean isToLoginPage();

    void toCheckUserPage(String bookRequestId);
}
