/*
 * Reports the result of a turn-off reminder request. onHandle, inherited from BffBaseObserver,
 * receives the data and a message. The data goes to success only on CODE_SUCCESS, and otherwise to
 * fail along with that message.
 */
package com.rental.branch.observer;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOffData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;

public class VehicleRemindTurnOffObserver extends BffBaseObserver<VehicleRemindTurnOffData> {

    private OnGetDataListener<VehicleRemindTurnOffData> listener;
    public VehicleRemindTurnOffObserver(OnGetDataListener<VehicleRemindTurnOffData> listener)
    {
        this.listener = listener;
    }

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
        listener.fail(null,"");
	}

    @Override
    public void onHandle(VehicleRemindTurnOffData data, String message) {
        if(isRequestSuccess(data))
        {
            listener.success(data);
        }else
        {
            listener.fail(data,message);
        }
    }

    private boolean isRequestSuccess(ResponseDataBean responseDataBean)
    {
        return ServerCode.get(responseDataBean.getCode())== ServerCode.CODE_SUCCESS;
    }

}
