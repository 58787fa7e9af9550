/*
 * Fetches a list of billing rules and passes it to the listener on the main thread through
 * ChargeOrderRulesObserver. The three entry points differ only in which API call they make and
 * which id they send.
 */
package com.rental.chargeorder.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.observer.ChargeOrderRulesObserver;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.setting.AppContext;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Comment 获取计费规则
 */
public class GetChargRulesModel extends BaseModel {

	public GetChargRulesModel(Context context) {
		super(context);
	}
	
	/**
	 * Queries getChargeRules with the id the caller supplies.
	 */
	public void request(OnGetDataListener<List<GetChargeRulesViewData>> listener, String sedevId){
		api.getChargeRules(sedevId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ChargeOrderRulesObserver(listener));
	}

	/**
	 * Sends the value of the static AppContext.orderId as it stands at call time, to the same
	 * endpoint as the overload above.
	 */
	public void request(OnGetDataListener<List<GetChargeRulesViewData>> listener){
		api.getChargeRules(AppContext.orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ChargeOrderRulesObserver(listener));
	}

	/**
	 * 根据设备编号获取充电费用
	 * @param listener
	 * @param sedevId
	 */
	public void requestBySedevId(OnGetDataListener<List<GetChargeRulesViewData>> listener, String sedevId){
		// Uses getChargeRulesBySedevId, a separate endpoint keyed by device number, rather than
		// getChargeRules.
		api.getChargeRulesBySedevId(sedevId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ChargeOrderRulesObserver(listener));
	}
}
