/*
 * Reports the result of a turn-on reminder request through BffBaseObserver's onHandle. Both
 * CODE_SUCCESS and CODE_NOT_ERROR count as success. Any other code goes to fail with the response
 * and the given message, and stream errors give fail(null, "").
 */
package com.rental.branch.observer;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.VehicleRemindTurnOnData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.observer.BffBaseObserver;

public class VehicleRemindTurnOnObserver extends BffBaseObserver<VehicleRemindTurnOnData> {

    private OnGetDataListener<VehicleRemindTurnOnData> listener;
    public VehicleRemindTurnOnObserver(OnGetDataListener<VehicleRemindTurnOnData> listener)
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
    public void onHandle(VehicleRemindTurnOnData data, String message) {
        if(isRequestSuccess(data))
        {
            listener.success(data);
        }else if(isRequestNotError(data))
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

    private boolean isRequestNotError(ResponseDataBean responseDataBean)
    {
        return ServerCode.get(responseDataBean.getCode())== ServerCode.CODE_NOT_ERROR;
    }
}
