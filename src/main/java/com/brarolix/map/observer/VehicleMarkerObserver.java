/*
 * Turns a vehicle marker response into success or failure calls on a data listener. The base
 * observer maps each response code to a ServerCode and onHandle picks the callback. Errors and
 * stream completion go straight through as fail and complete.
 */
package com.brarolix.map.observer;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.VehicleMarkersData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;
import com.brarolix.map.observer.base.MapBaseObserver;

public class VehicleMarkerObserver extends MapBaseObserver<VehicleMarkersData> {

    private OnGetDataListener<VehicleMarkersData> mListener;
    private Context mContext;

    public VehicleMarkerObserver(Context context, OnGetDataListener<VehicleMarkersData> listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void onCompleted() {
        mListener.complete();
    }

    @Override
    public void onError(Throwable e) {
        mListener.fail(null, "");
    }

    @Override
    public void onHandle(VehicleMarkersData data, ServerCode status) {
        // Passes when a non-null payload arrives with the success code, or whenever the code maps
        // to the no-data code, even without a payload. Otherwise the server status supplies the
        // failure text.
        if (isRequestSuccess(data)) {
            mListener.success(data);
        } else {
            mListener.fail(null, status.getMessage(mContext));
        }
    }

    private boolean isDataSuccess(VehicleMarkersData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(VehicleMarkersData data) {
        return isDataSuccess(data) && ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS || ServerCode.get(data.getCode()) == ServerCode.CODE_NO_DATA;
    }
}
