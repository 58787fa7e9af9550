/*
 * Callback for a reminder turn-off request. It resets the view's marker and reminder status from
 * the payload. Then, depending on the type code the caller passed, it posts a vehicle-list refresh
 * event for the shop.
 */
package com.rental.branch.presenter.datalistener;

import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOffData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.view.impl.IVehicleRemindView;
import com.rental.theme.event.UpdatePeriodicRentalVehicleListEvent;
import com.rental.theme.event.UpdateTripPlanningVehicleListEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 有车提醒 关闭 回调
 */

public class VehicleRemindTurnOffListener implements OnGetDataListener<VehicleRemindTurnOffData> {

    private int type;
    private IVehicleRemindView remindView;
    private String shopId;

    public VehicleRemindTurnOffListener(int type, String shopId, IVehicleRemindView remindView) {
        this.type = type;
        this.shopId = shopId;
        this.remindView = remindView;
    }

    @Override
    public void success(VehicleRemindTurnOffData data) {
        remindView.hideLoading();
        // Status 0 with an empty remind id is applied only when a payload came back, together with
        // that payload's remind time.
        if (data.getPayload() != null) {
            remindView.updateMarkerAndRemindStatus(0, "", data.getPayload().getVehicleRemindTime());
        }
        // Only types 3 and 4 do anything more. Any other value stops after hiding loading and
        // updating the status.
        switch (type) {
            case 3:
                //进入页面 关闭
                if (data.getPayload() == null) {
                    fail(data, "");
                }
                // A fromType of 1 refreshes the trip planning list, and any other value refreshes
                // the periodic rental list. Both events are keyed by the shopId given to the
                // constructor.
                if (remindView.getFromType() == 1) {
                    EventBus.getDefault().post(new UpdateTripPlanningVehicleListEvent().setShopId(shopId));
                } else {
                    EventBus.getDefault().post(new UpdatePeriodicRentalVehicleListEvent().setShopId(shopId));
                }
                break;
            case 4:
                //无车点击 关闭
                remindView.turnOffRemindSuccess();//提醒开关状态
                //无车点击刷新
                if (remindView.getFromType() == 1) {
                    EventBus.getDefault().post(new UpdateTripPlanningVehicleListEvent().setShopId(shopId));
                } else {
                    EventBus.getDefault().post(new UpdatePeriodicRentalVehicleListEvent().setShopId(shopId));
                }
                break;
        }
    }

    @Override
    public void fail(VehicleRemindTurnOffData data, String message) {
        remindView.hideLoading();
        remindView.showToast(message);
    }

    @Override
    public void complete() {

    }
}
