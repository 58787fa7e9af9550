/*
 * Handles the result of turning off a vehicle reminder. If a payload came back, it resets the
 * view's marker. For remind types 3 and 4 it then posts a refresh event for the list the view came
 * from.
 */
package com.brarolix.hkr.branchmodule.presenter.datalistener;

import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOffData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.event.UpdatePeriodicRentalVehicleListEvent;
import com.prilanex.theme.event.UpdateTripPlanningVehicleListEvent;
import com.brarolix.hkr.branchmodule.view.impl.IVehicleRemindView;

import org.greenrobot.eventbus.EventBus;

public class VehicleRemindTurnOffListener implements OnGetDataListener<VehicleRemindTurnOffData> {

    /**
     * Remind type from the caller; only 3 and 4 post refresh events, and any other value only
     * resets the marker.
     */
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
        if (data.getPayload() != null) {
            // Status 0 with an empty remind id marks the reminder off, keeping the remind time the
            // server returned.
            remindView.updateMarkerAndRemindStatus(0, "", data.getPayload().getVehicleRemindTime());
        }
        switch (type) {
            case 3:
                // fail shows a toast with an empty message, but there is no break, so the refresh
                // event below is still posted.
                if (data.getPayload() == null) {
                    fail(data, "");
                }
                // from type 1: trip planning list
                if (remindView.getFromType() == 1) {
                    EventBus.getDefault().post(new UpdateTripPlanningVehicleListEvent().setShopId(shopId));
                } else {
                    EventBus.getDefault().post(new UpdatePeriodicRentalVehicleListEvent().setShopId(shopId));
                }
                break;
            case 4:
                // Type 4 also reports success to the view before posting the same refresh event as
                // type 3.
                remindView.turnOffRemindSuccess();
                if (remindView.getFromType() == 1) {
                    EventBus.getDefault().post(new UpdateTripPlanningVehicleListEvent().setShopId(shopId));
                } else {
                    EventBus.getDefault().post(new UpdatePeriodicRentalVehicleListEvent().setShopId(shopId));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(VehicleRemindTurnOffData data, String msg) {
        remindView.hideLoading();
        remindView.showToast(msg);
    }

    @Override
    public void complete() {

    }
}
