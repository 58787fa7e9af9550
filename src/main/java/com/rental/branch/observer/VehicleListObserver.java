/*
 * Passes a branch vehicle list from onHandle to the listener. CODE_NO_DATA is treated as a success
 * with an empty list. Any other non-success code is a failure, whose message the ServerCode
 * resolves with the stored Context. Stream errors give fail(null, "").
 */
package com.rental.branch.observer;

import android.content.Context;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.branch.observer.base.BranchBaseObserver;

import java.util.ArrayList;

public class VehicleListObserver extends BranchBaseObserver<BranchVehicleListData> {

    private Context mContext;
    private OnGetDataListener<BranchVehicleListData> mListener;

    public VehicleListObserver(Context context, OnGetDataListener<BranchVehicleListData> listener)
    {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable throwable) {
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(BranchVehicleListData data, ServerCode serverCode) {
        if(isRequestSuccess(data))
        {
            mListener.success(data);
        }else if(isRequestEmptyData(data))
        {
            data.setPayload(new ArrayList<>());
            mListener.success(data);
        }else{
            mListener.fail(null, serverCode.getMessage(mContext));
        }
    }

    /**
     * A null bean fails both this check and isRequestEmptyData, so it reaches the fail branch.
     */
    private boolean isRequestSuccess(ResponseDataBean data)
    {
        return JudgeNullUtil.isObjectNotNull(data)&&ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }

    private boolean isRequestEmptyData(BranchVehicleListData data)
    {
        return JudgeNullUtil.isObjectNotNull(data)&&ServerCode.get(data.getCode()) == ServerCode.CODE_NO_DATA;
    }

}
