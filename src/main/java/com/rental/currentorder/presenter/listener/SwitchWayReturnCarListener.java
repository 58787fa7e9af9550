package com.rental.currentorder.presenter.listener;

import android.text.TextUtils;

import com.soltevio.netmodule.bean.order.ReturnRentalVehicleData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.ISwitchWayReturnCarView;
import com.rental.theme.error.ServerCode;

/**
 * Answer to a return by a chosen way: an accepted return is polled for its result by its command
 * id; a refusal shows the server's reason; a failed request the network error.
 */
public class SwitchWayReturnCarListener implements OnGetDataListener<ReturnRentalVehicleData> {

    private ISwitchWayReturnCarView returnCarView;

    public SwitchWayReturnCarListener(ISwitchWayReturnCarView returnCarView) {
        this.returnCarView = returnCarView;
    }

    @Override
    public void success(ReturnRentalVehicleData data) {
        if (ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS && data.getPayload() != null
                && !TextUtils.isEmpty(data.getPayload().getCommandId())) {
            returnCarView.loopRequestReturnResult(data.getPayload().getCommandId());
        } else {
            returnCarView.hideLoading();
            returnCarView.showMessage(TextUtils.isEmpty(data.getDescription())
                    ? ServerCode.get(data.getCode()).getMessage() : data.getDescription());
        }
    }

    @Override
    public void fail(ReturnRentalVehicleData data, String msg) {
        returnCarView.hideLoading();
        returnCarView.showNetError();
    }

    @Override
    public void complete() {
    }
}
