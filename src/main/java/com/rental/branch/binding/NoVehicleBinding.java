/*
 * Looks up the views of a branch item that has no vehicles, once in the constructor, and returns
 * them through getters. It holds no other state and sets no listeners, so showing or hiding the
 * enable and unable blocks and handling the buttons is left to whoever holds the binding.
 */
package com.rental.branch.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rental.branch.R;

/**
 * 网点暂无车辆: the views of item_branch_no_vehicle, the remind-me block and its off state.
 */
public class NoVehicleBinding {

    private ViewGroup vehicleRemindEnableView;
    private ViewGroup vehicleRemindUnableView;
    private TextView shopCurrentStatus;
    private TextView shopCurrentStatusTips;
    private Button openVehicleRemind;
    private Button closeVehicleRemind;

    /**
     * findViewById returns null for an id the given view lacks, so a view from another layout
     * leaves those getters returning null.
     */
    public NoVehicleBinding(View itemView) {
        // The enable and unable groups are looked up as a pair and are not toggled here.
        vehicleRemindEnableView = itemView.findViewById(R.id.layout_vehicle_remind_enable);
        vehicleRemindUnableView = itemView.findViewById(R.id.layout_vehicle_remind_unable);
        shopCurrentStatus = itemView.findViewById(R.id.tv_shop_current_status);
        shopCurrentStatusTips = itemView.findViewById(R.id.tv_shop_current_status_tips);
        // The open and close buttons are separate views, each reached through its own getter.
        openVehicleRemind = itemView.findViewById(R.id.btn_open_vehicle_remind);
        closeVehicleRemind = itemView.findViewById(R.id.btn_close_vehicle_remind);
    }

    public ViewGroup getVehicleRemindEnableView() {
        return vehicleRemindEnableView;
    }

    public ViewGroup getVehicleRemindUnableView() {
        return vehicleRemindUnableView;
    }

    public TextView getShopCurrentStatus() {
        return shopCurrentStatus;
    }

    public TextView getShopCurrentStatusTips() {
        return shopCurrentStatusTips;
    }

    public Button getOpenVehicleRemind() {
        return openVehicleRemind;
    }

    public Button getCloseVehicleRemind() {
        return closeVehicleRemind;
    }
}
