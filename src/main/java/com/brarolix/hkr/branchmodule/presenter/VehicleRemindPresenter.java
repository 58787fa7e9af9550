/*
 * Starts and stops "vehicle available" reminders through VehicleRemindModel. Each call creates a
 * listener that later updates the given view and posts list refresh events. Turning a reminder on
 * needs only the shop id from NoVehicleData. Turning one off needs a city id read from shared
 * preferences.
 */
package com.brarolix.hkr.branchmodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.NoVehicleData;
import com.brarolix.hkr.branchmodule.model.VehicleRemindModel;
import com.brarolix.hkr.branchmodule.presenter.datalistener.VehicleRemindTurnOffListener;
import com.brarolix.hkr.branchmodule.presenter.datalistener.VehicleRemindTurnOnListener;
import com.brarolix.hkr.branchmodule.view.impl.IVehicleRemindView;

public class VehicleRemindPresenter {

    private Context context;
    private VehicleRemindModel model;


    public VehicleRemindPresenter(Context context) {
        this.context = context;
        model = new VehicleRemindModel(context);
    }

    public void turnOnRemindByShopId(NoVehicleData noVehicleData, IVehicleRemindView remindView) {
        // The whole NoVehicleData goes to the listener so it can use the shop id again in the
        // refresh event it posts.
        model.turnOnRemindByShopId(noVehicleData.getRentalShopId(), new VehicleRemindTurnOnListener(noVehicleData, remindView));
    }

    public void turnOffRemindByRemindId(String shopId, String remindId, int remindType, IVehicleRemindView remindView) {
        // Uses the switched city when it is non-empty, and otherwise the local city with a default
        // of "1". For example, if neither key is set, the request is sent with city "1".
        String switchCityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        String cityId = "";
        if (TextUtils.isEmpty(switchCityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        } else {
            cityId = switchCityId;
        }
        // shopId and remindType are not sent to the model; only the listener uses them, to pick
        // its handling and to fill the refresh event.
        model.turnOffRemindByRemindId(cityId, remindId,new VehicleRemindTurnOffListener(remindType, shopId, remindView));
    }

}
