/*
 * Decides whether a combined branch lookup, carrying a vehicle-list response and a shop-info
 * response, counts as success for the listener. onHandle receives the combined data with a
 * ServerCode and succeeds when either part carries the success code. Otherwise it fails with that
 * ServerCode's message resolved through mContext, the only use of the context.
 */
package com.rental.branch.observer;

import android.content.Context;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.observer.base.BranchBaseObserver;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;

public class ShopAndVehicleListObserver extends BranchBaseObserver<ShopAndVehicleData> {
	private Context mContext;
	private OnGetDataListener<ShopAndVehicleData> mListener;

	public ShopAndVehicleListObserver(Context context, OnGetDataListener<ShopAndVehicleData> listener) {
		mContext = context;
		this.mListener = listener;
	}

	@Override
	public void onCompleted() {
		mListener.complete();
	}

	@Override
	public void onError(Throwable e) {
		mListener.fail(null,"");
	}

	@Override
	public void onHandle(ShopAndVehicleData shopAndVehicleData, ServerCode serverCode) {
		// One successful part is enough. For example, a shop success with a vehicle list coded
		// CODE_NO_DATA still passes, and that list's payload is replaced by an empty ArrayList so
		// the listener gets a non-null list.
		if (isRequestSuccess(shopAndVehicleData.vehicleData) || isRequestSuccess(shopAndVehicleData.shopInfoData)) {
			if (isRequestEmptyData(shopAndVehicleData.vehicleData)) {
				shopAndVehicleData.vehicleData.setPayload(new ArrayList<>());
			}
			mListener.success(shopAndVehicleData);
		} else {
			mListener.fail(null, serverCode.getMessage(mContext));
		}
	}

	/**
	 * Null-safe: a missing response counts as not successful instead of throwing.
	 */
	private boolean isRequestSuccess(ResponseDataBean response) {
		return JudgeNullUtil.isObjectNotNull(response)
				&& ServerCode.get(response.getCode()) == ServerCode.CODE_SUCCESS;
	}

	private boolean isRequestEmptyData(BranchVehicleListData vehicleListData) {
		return JudgeNullUtil.isObjectNotNull(vehicleListData)
				&& ServerCode.get(vehicleListData.getCode()) == ServerCode.CODE_NO_DATA;
	}
}
