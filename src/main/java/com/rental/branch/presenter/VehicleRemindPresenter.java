/*
 * Forwards turn-on and turn-off requests for vehicle reminders to VehicleRemindModel. Each request
 * is paired with a listener that reports the result back to the caller's IVehicleRemindView.
 */
package com.rental.branch.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.NoVehicleData;
import com.rental.branch.model.VehicleRemindModel;
import com.rental.branch.presenter.datalistener.VehicleRemindTurnOffListener;
import com.rental.branch.presenter.datalistener.VehicleRemindTurnOnListener;
import com.rental.branch.view.impl.IVehicleRemindView;

/**
 * 有车提醒 p层
 */

public class VehicleRemindPresenter {

    private Context context;
    private VehicleRemindModel model;

    public VehicleRemindPresenter(Context context) {
        this.context = context;
        this.model = new VehicleRemindModel(context);
    }

    /**
     * 无车提醒 开启提醒
     */
    public void turnOnRemindByShopId(NoVehicleData data, IVehicleRemindView view) {
        // Only the shop id goes to the model. The listener keeps the whole NoVehicleData so it can
        // tag refresh events with that shop id.
        model.turnOnRemindByShopId(data.getRentalShopId(), new VehicleRemindTurnOnListener(data, view));
    }

    /**
     * 关闭提醒
     */
    public void turnOffRemindByRemindId(String shopId, String remindId, int type, IVehicleRemindView view) {
        // The saved switch_city_id is used first. When it is empty the code falls back to
        // local_city_id, or to "1" when neither is saved. shopId and type are not sent, only
        // handed to the listener.
        String switchCityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(switchCityId)) {
            switchCityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        model.turnOffRemindByRemindId(switchCityId, remindId, new VehicleRemindTurnOffListener(type, shopId, view));
    }

}
