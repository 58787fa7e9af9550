/*
 * Sends a cancel command for the charge order whose id was saved in shared preferences. It posts a
 * JSON body holding the command code and the saved phone number. The request runs on an IO thread,
 * and its result reaches the listener on the Android main thread through a CancelOrderObsserver.
 */
package com.rental.chargeorder.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.observer.CancelOrderObsserver;
import com.rental.chargeorder.model.params.ChargeCommandParam;
import com.rental.theme.model.BaseModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelOrderModel extends BaseModel{

	/**
	 * Command code written into the JSON body. StopChargeModel sends a different code to its own
	 * endpoint.
	 */
	private final static String CANCEL_ORDER="1";

	private String phoneNo;
	private String orderId;

	public CancelOrderModel(Context context) {
		super(context);
		// Both values are read once, at construction, so a phone number or order id saved later is
		// not seen by this instance. A missing key yields an empty string.
		phoneNo=(String) SharePreferencesUtil.get(context, "phoneNo", "");
		orderId=(String) SharePreferencesUtil.get(context, "orderId", "");
	}

	public void request(OnGetDataListener<EmptyData> listener) {
		ChargeCommandParam param = new ChargeCommandParam();
		param.setCommand(CANCEL_ORDER);
		param.setPhoneNo(phoneNo);
		Gson gson=new Gson();
		RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
		// Unlike the stop-charge call, the order id comes from preferences, not from the caller.
		api.cancelChargeOrder(orderId,body)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new CancelOrderObsserver(listener));
	}
}
