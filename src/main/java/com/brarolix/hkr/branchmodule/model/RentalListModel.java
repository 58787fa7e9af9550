/*
 * Builds a filter map for the branch list request from up to five optional values, then subscribes
 * a RentalListModelObserver, given the context and the caller's listener, to the resulting
 * Observable.
 */
package com.brarolix.hkr.branchmodule.model;

import android.content.Context;

import com.soltevio.netmodule.bean.branch.BranchList;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.hkr.branchmodule.observer.RentalListModelObserver;
import com.brarolix.hkr.branchmodule.view.data.CharacterListViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentalListModel extends BaseModel {

	public RentalListModel(Context context) {
		super(context);
	}

	/**
	 * 拿车点列表，空参数不传
	 */
	public void request(OnGetDataListener<List<CharacterListViewData>> listener,
			String flag, String partnerId,String interfaceNormal,String availablePile,String cityId) {
		// Each filter goes in under its server key only when it is non-null and non-empty. With
		// all five empty, the map is empty and the request carries no filters.
		Map<String, String> params = new HashMap<>();
		if (flag != null && !"".equals(flag)) {
			params.put("operate_flag", flag);
		}
		if (partnerId != null && !"".equals(partnerId)) {
			params.put("partner_id", partnerId);
		}
		if (interfaceNormal != null && !"".equals(interfaceNormal)) {
			params.put("interface_normal", interfaceNormal);
		}
		if (availablePile != null && !"".equals(availablePile)) {
			params.put("available_pile", availablePile);
		}
		if (cityId != null && !"".equals(cityId)) {
			params.put("city_id", cityId);
		}
		Observable<BranchList> response = super.api.askBranchList(params);
		// The network work runs on the io scheduler and results are observed on the main thread,
		// so the observer can update views directly.
		response.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RentalListModelObserver(context, listener));
	}

}
