/*
 * Marks the selected history tab by swapping the two tab images: for OrderStatus.RENTAL the car
 * image turns green and the charge image turns white, and for any other status the colours are
 * swapped the other way.
 */
package com.brarolix.histotyorder.view.impl;

import android.widget.ImageView;

import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.activity.HistoryOrderListActivity;
import com.brarolix.histotyorder.enu.OrderStatus;
import com.brarolix.histotyorder.view.IHistoryOrderListControlCenterView;

public class HistoryOrderListControlCenterViewimpl implements IHistoryOrderListControlCenterView {

    private HistoryOrderListActivity activity;
    private ImageView tabCar;
    private ImageView tabPile;

    public HistoryOrderListControlCenterViewimpl(HistoryOrderListActivity activity, ImageView tabCar, ImageView tabPile) {
        this.activity = activity;
        this.tabCar = tabCar;
        this.tabPile = tabPile;
    }

    @Override
    public void setTabButton(OrderStatus ordertype) {
        // Only RENTAL selects the car tab. Every other value, null included, takes the else branch
        // and selects the charge tab.
        if(ordertype == OrderStatus.RENTAL) {
            tabCar.setImageDrawable(activity.getResources().getDrawable(R.drawable.butten_history_tab_car_green));
            tabPile.setImageDrawable(activity.getResources().getDrawable(R.drawable.butten_history_tab_charge_white));
        } else {
            tabCar.setImageDrawable(activity.getResources().getDrawable(R.drawable.butten_history_tab_car_white));
            tabPile.setImageDrawable(activity.getResources().getDrawable(R.drawable.butten_history_tab_charge_green));
        }
    }

}
