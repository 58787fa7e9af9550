/*
 * Asks the server for one branch's vehicle and pile counts, sending only the filters that have a
 * value, and hands the reply to a VehiclePileCountObserver built around the caller's listener.
 */
package com.brarolix.hkr.branchmodule.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.VehicleAndPileCount;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.hkr.branchmodule.observer.VehiclePileCountObserver;
import com.brarolix.hkr.branchmodule.view.data.BranchDetailViewResultData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BranchModel extends BaseModel {

	public BranchModel(Context context) {
		super(context);
	}

	/**
	 * 网点车辆和桩数量
	 */
	public void request(OnGetDataListener<BranchDetailViewResultData> listener,String shopId,String interfaceType,String status) {
		Map<String, String> params = new HashMap<>();
		// A null or empty interfaceType or status is left out of the map rather than sent empty,
		// while shopId is passed on as given.
		if (interfaceType != null && !"".equals(interfaceType)) {
			params.put("interface_normal", interfaceType);
		}
		if (status != null && !"".equals(status)) {
			params.put("status", status);
		}
		Observable<VehicleAndPileCount> response = super.api
				.askVehiclePileCount(shopId, params);
		// The request is subscribed on the io scheduler and observed on the Android main thread,
		// so the observer's callbacks run on the UI thread.
		response.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VehiclePileCountObserver(listener));
	}

}
