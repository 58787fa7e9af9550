/*
 * Callback for a reminder turn-on request. After hiding loading it takes one of three paths:
 * report the reminder limit, report a failure, or store the new remind id and time in the view and
 * post a list refresh event for the shop.
 */
package com.rental.branch.presenter.datalistener;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.NoVehicleData;
import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOnData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.view.impl.IVehicleRemindView;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.UpdatePeriodicRentalVehicleListEvent;
import com.rental.theme.event.UpdateTripPlanningVehicleListEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 有车提醒 开启 回调
 */

public class VehicleRemindTurnOnListener implements OnGetDataListener<VehicleRemindTurnOnData> {

    private IVehicleRemindView remindView;
    /**
     * Kept only for its rental shop id, which tags the refresh event. The success parameter has
     * the same name and hides this field, so the code reads it as this.data.
     */
    private NoVehicleData data;

    public VehicleRemindTurnOnListener(NoVehicleData data, IVehicleRemindView remindView) {
        this.data = data;
        this.remindView = remindView;
    }

    @Override
    public void success(VehicleRemindTurnOnData data) {
        remindView.hideLoading();
        // When the response code maps to ServerCode.CODE_NOT_ERROR, the view is put into the
        // upper-limit state with a toast saying the reminder limit was reached, and the payload is
        // not read.
        if (isRequestNotError(data)) {
            remindView.toRemindUpperLimit();
            remindView.showToast("有车提醒已达上限");
        } else {
            if (data.getPayload() == null) {
                fail(data, "");
            } else {
                // Status 1 marks the reminder as on, using the remind id the server returned.
                remindView.updateMarkerAndRemindStatus(1, data.getPayload().getVehicleRemindId(), data.getPayload().getVehicleRemindTime());
                if (remindView.getFromType() == 1) {
                    EventBus.getDefault().post(new UpdateTripPlanningVehicleListEvent().setShopId(this.data.getRentalShopId()));
                } else {
                    EventBus.getDefault().post(new UpdatePeriodicRentalVehicleListEvent().setShopId(this.data.getRentalShopId()));
                }
            }
        }
    }

    private boolean isRequestNotError(ResponseDataBean data) {
        // ServerCode.get turns the raw response code into an enum value. Any code that maps to
        // another value yields false.
        ServerCode serverCodeEnum = ServerCode.get(data.getCode());
        return serverCodeEnum == ServerCode.CODE_NOT_ERROR;
    }

    @Override
    public void fail(VehicleRemindTurnOnData data, String message) {
        remindView.hideLoading();
        remindView.showToast(message);
    }

    @Override
    public void complete() {

    }
}
