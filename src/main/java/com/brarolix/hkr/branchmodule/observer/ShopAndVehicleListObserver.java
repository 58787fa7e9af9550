/*
 * Decides whether a combined shop-and-vehicle result can be shown, working as a BranchBaseObserver
 * whose onHandle receives the data together with a ServerCode. The result is passed on when at
 * least one of its two sub-responses carries CODE_SUCCESS. A vehicle list with CODE_NO_DATA is
 * first given an empty list. Otherwise the failure message is resolved through the stored Context.
 */
package com.brarolix.hkr.branchmodule.observer;

import android.content.Context;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.hkr.branchmodule.observer.base.BranchBaseObserver;
import com.brarolix.hkr.branchmodule.view.data.ShopAndVehicleData;

import java.util.ArrayList;

public class ShopAndVehicleListObserver extends BranchBaseObserver<ShopAndVehicleData> {

    private Context mContext;
    private OnGetDataListener<ShopAndVehicleData> mListener;

    public ShopAndVehicleListObserver(Context context, OnGetDataListener<ShopAndVehicleData> listener)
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
    public void onHandle(ShopAndVehicleData data, ServerCode serverCode) {
        // Example: shop info with CODE_SUCCESS and vehicles with CODE_NO_DATA pass on the shop
        // side, and the vehicle payload is replaced by an empty list before success.
        if(isRequestSuccess(data.vehicleData)||isRequestSuccess(data.shopInfoData))
        {
            if(isRequestEmptyData(data.vehicleData))
            {
                data.vehicleData.setPayload(new ArrayList<>());
            }
            mListener.success(data);
        }else{
            mListener.fail(null, serverCode.getMessage(mContext));
        }
    }


    /**
     *  description 返回请求是否成功
     */
    private boolean isRequestSuccess(ResponseDataBean data)
    {
        return JudgeNullUtil.isObjectNotNull(data)&&ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS;
    }


    /**
     * description 返回请求是否无车
     */
    private boolean isRequestEmptyData(BranchVehicleListData data)
    {
        return JudgeNullUtil.isObjectNotNull(data)&&ServerCode.get(data.getCode()) == ServerCode.CODE_NO_DATA;
    }
}
