/*
 * Retrieves the user's balances with no parameters and delivers them as GetBalanceViewData to the
 * listener on the main thread. The network call runs on an IO thread.
 */
package com.rental.chargeorder.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.observer.GetBalanceObserver;
import com.rental.chargeorder.view.data.GetBalanceViewData;
import com.rental.theme.model.BaseModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayChargeOrderModel extends BaseModel{

	public PayChargeOrderModel(Context context) {
		super(context);
	}

	/**
	 * Each call starts a new request; no result is kept between calls.
	 */
	public void request(OnGetDataListener<GetBalanceViewData> listener){
		api.getUserMultipleBalance()
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new GetBalanceObserver(listener));
	}

}
