/*
 * Handles the result of turning on a vehicle reminder. A response code that maps to CODE_NOT_ERROR
 * is treated as the reminder limit being reached. Otherwise, if there is a payload, the listener
 * marks the reminder on and posts a list refresh event for the rental shop in NoVehicleData.
 */
package com.brarolix.hkr.branchmodule.presenter.datalistener;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.NoVehicleData;
import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOnData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.UpdatePeriodicRentalVehicleListEvent;
import com.prilanex.theme.event.UpdateTripPlanningVehicleListEvent;
import com.brarolix.hkr.branchmodule.view.impl.IVehicleRemindView;

import org.greenrobot.eventbus.EventBus;

public class VehicleRemindTurnOnListener implements OnGetDataListener<VehicleRemindTurnOnData> {

    private NoVehicleData noVehicleData;
    private IVehicleRemindView remindView;

    public VehicleRemindTurnOnListener( NoVehicleData noVehicleData,IVehicleRemindView remindView) {
        this.noVehicleData = noVehicleData;
        this.remindView = remindView;
    }

    @Override
    public void success(VehicleRemindTurnOnData data) {
        remindView.hideLoading();
        // When the helper returns true, the view shows the limit state and a fixed toast, and the
        // method returns before looking at the payload.
        if (isRequestNotError(data)) {
            remindView.toRemindUpperLimit();
            remindView.showToast("有车提醒已达上限");
            return;
        }
        if (data.getPayload() == null) {
            // A missing payload only shows an empty-message toast; no marker update or refresh
            // event follows.
            fail(data, "");
        } else {
            // Status 1 marks the reminder on, storing the new remind id so a later turn-off can
            // send it.
            remindView.updateMarkerAndRemindStatus(1, data.getPayload().getVehicleRemindId(),data.getPayload().getVehicleRemindTime());
            // from type 1: trip planning list
            if (remindView.getFromType() == 1) {
                // The shop id comes from the NoVehicleData given when the request started, not
                // from the response.
                EventBus.getDefault().post(new UpdateTripPlanningVehicleListEvent().setShopId(noVehicleData.getRentalShopId()));
            } else {
                EventBus.getDefault().post(new UpdatePeriodicRentalVehicleListEvent().setShopId(noVehicleData.getRentalShopId()));
            }
        }
    }

    @Override
    public void fail(VehicleRemindTurnOnData data, String msg) {
        remindView.hideLoading();
        remindView.showToast(msg);
    }

    @Override
    public void complete() {

    }

    /**
     * Maps the raw response code through ServerCode and compares the result by identity with
     * CODE_NOT_ERROR.
     */
    private boolean isRequestNotError(ResponseDataBean data) {
        return ServerCode.get(data.getCode()) == ServerCode.CODE_NOT_ERROR;
    }
}
