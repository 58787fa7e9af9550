/*
 * Main window callbacks: update the icon at a position with vehicle list data, react to overall
 * and shop-info clicks, show loading or a network error, and display dispatch cost rules as a list
 * of strings.
 */
package com.rental.currentorder.view;

import com.rental.theme.view.data.VehicleListData;

import java.util.ArrayList;

public interface IMainWindow {
    void updateIcon(int position, VehicleListData data);

    void clickOverAllDataGrab();

    void clickMoreShopInfoDataGrab();

    void showLoading();

    void hideLoading();

    void showNetError();

    void showDiapachCostRuleDialog(ArrayList<String> msgs);
}
