/*
 * Handles the v4 scan-vehicle reply by wrapping its single payload in a one-element list for the
 * listener. onHandle receives the reply together with a ServerCode. The reply counts as successful
 * only when the reply and its payload are both non-null and its code is 0. Otherwise fail receives
 * the ServerCode's message, resolved through the stored Context.
 */
package com.brarolix.scanmodule.observer;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.V4ScanVehicleData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.scanmodule.observer.base.ScanBaseObserver;

import java.util.ArrayList;

/**
 * 扫一扫车辆返回结果处理器
 **/
public class V4QrVehicleObserver extends ScanBaseObserver<V4ScanVehicleData> {

    private Context context;
    private OnGetDataListener<ArrayList<BranchVehicleListData.BranchVehicleDetail>> listener;

    public V4QrVehicleObserver(Context context , OnGetDataListener<ArrayList<BranchVehicleListData.BranchVehicleDetail>> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Errors arriving here give an empty message, unlike coded failures in onHandle.
        listener.fail(null, "");
    }

    @Override
    public void onHandle(V4ScanVehicleData v4ScanVehicleData, ServerCode serverCode) {
        if(isRequestSuccess(v4ScanVehicleData)) {
            ArrayList<BranchVehicleListData.BranchVehicleDetail> result = new ArrayList<BranchVehicleListData.BranchVehicleDetail>();
            result.add(v4ScanVehicleData.getPayload());
            listener.success(result);
        }else {
            listener.fail(null, serverCode.getMessage(context));
        }
    }
    /**
     * @param response
     * @return responseBean是否为空,responseBean的payload是否为空
     */
    private boolean isDataSuccess(V4ScanVehicleData response) {
        return JudgeNullUtil.isObjectNotNull(response)
                && JudgeNullUtil.isObjectNotNull(response.getPayload());
    }

    /**
     * @param v4ScanVehicleData
     * @return 请求是否成功(网络是否通 && 逻辑层请求是否成功(code==0))
     */
    private boolean isRequestSuccess(V4ScanVehicleData v4ScanVehicleData) {
        // The code is compared with the literal 0 rather than through ServerCode. For example, a
        // reply with code 0 but a null payload still fails.
        return isDataSuccess(v4ScanVehicleData) && (v4ScanVehicleData.getCode() ==0);

    }

    @Override
    public void onCompleted() {
    }
}
