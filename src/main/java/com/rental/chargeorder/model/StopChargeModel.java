/*
 * Sends the stop-charge command for an order id given by the caller. It builds a JSON body from
 * the command code and the phone number saved in shared preferences. The empty response reaches
 * the listener on the main thread through StopChargeObserver.
 */
package com.rental.chargeorder.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.observer.StopChargeObserver;
import com.rental.chargeorder.model.params.ChargeCommandParam;
import com.rental.theme.model.BaseModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Comment 结束充电
 */
public class StopChargeModel extends BaseModel {
	/**
	 * Sent as the command field of ChargeCommandParam. The cancel model sends a different code to
	 * its own endpoint.
	 */
	private final static String STOP_CHARGE="2";

	private String phoneNo;


	public StopChargeModel(Context context) {
		super(context);
		// Read once, at construction; it is an empty string when no phone number was saved.
		phoneNo = (String) SharePreferencesUtil.get(context, "phoneNo", "");
	}


	public void request(OnGetDataListener<EmptyData> listener, String orderId){
		ChargeCommandParam param = new ChargeCommandParam();
		param.setCommand(STOP_CHARGE);
		param.setPhoneNo(phoneNo);
		Gson gson=new Gson();
		RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(param));
		api.stopChargeCommand(orderId,body)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new StopChargeObserver(listener));
	}
	
	

}
