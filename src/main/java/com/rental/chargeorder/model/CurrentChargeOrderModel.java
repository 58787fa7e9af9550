/*
 * Loads the current charge order for an order id on an IO thread. The result reaches the listener
 * as CurrentChargeOrderViewData on the main thread, through ChargeObserver.
 */
package com.rental.chargeorder.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.observer.ChargeObserver;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.theme.model.BaseModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Comment 获取当前充电账单
 */
public class CurrentChargeOrderModel extends BaseModel{

	public CurrentChargeOrderModel(Context context) {
		// Same setup as the branch-info model: the base is built with the application context, the
		// field is then overwritten with the caller's context, and alert-once is enabled.
		super(context.getApplicationContext());
		this.context = context;
		super.setAlertOnce(true);
	}

	public void request(OnGetDataListener<CurrentChargeOrderViewData> listener, String orderId){
		api.getCurrentChargeOrder(orderId)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ChargeObserver(listener));
	}
}
