/*
 * Converts the response of a vehicle QR scan into the list form that an OnGetDataListener expects.
 * A response counts as a success only when the response, its payload and a code of 0 are all
 * present. The payload is then passed on as a one-element list; otherwise fail gets the
 * server-code message. Transport errors reach fail with an empty message, and completion does
 * nothing.
 */
package com.rental.scan.observer;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.V4ScanVehicleData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.scan.observer.base.ScanBaseObserver;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;

public class V4QrVehicleObserver extends ScanBaseObserver<V4ScanVehicleData> {

    private OnGetDataListener<ArrayList<BranchVehicleListData.BranchVehicleDetail>> listener;

    private Context context;

    public V4QrVehicleObserver(Context context, OnGetDataListener<ArrayList<BranchVehicleListData.BranchVehicleDetail>> listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        this.listener.fail(null, "");
    }

    @Override
    public void onHandle(V4ScanVehicleData data, ServerCode serverCode) {
        if (isRequestSuccess(data)) {
            // The single payload object is wrapped so that callers receive the same list shape as
            // multi-vehicle results.
            ArrayList list = new ArrayList<>();
            list.add(data.getPayload());
            this.listener.success(list);
        } else {
            this.listener.fail(null, serverCode.getMessage(context));
        }
    }

    private boolean isDataSuccess(V4ScanVehicleData payload) {
        if (JudgeNullUtil.isObjectNotNull(payload) && JudgeNullUtil.isObjectNotNull(payload.getPayload())) {
            return true;
        }
        return false;
    }

    /**
     * Null checks run before getCode, so a null response never reaches the code comparison.
     */
    private boolean isRequestSuccess(V4ScanVehicleData payload) {
        return isDataSuccess(payload) && payload.getCode() == 0;
    }

    @Override
    public void onCompleted() {
    }

}
