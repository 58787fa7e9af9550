/*
 * Sends the user's name and a stored ID card number as a JSON body to the bindingSesame endpoint,
 * then reports the outcome to an OnGetDataListener. The request runs on the IO scheduler and its
 * callbacks run on the Android main thread. A response counts as a success only when it and its
 * payload are non-null and its code equals ServerCode.CODE_SUCCESS. In that case SesameConvert
 * turns it into view data.
 */
package com.brarolix.sesame.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.pay.SesameCreditData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.sesame.model.data.SesameConvert;
import com.brarolix.sesame.model.param.SesameParam;
import com.brarolix.sesame.view.data.SesameCreditViewData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SesameCreditModel extends BaseModel{
	private String idCardNumber;
	private SesameParam param;
	private SesameConvert convert;
	
	public SesameCreditModel(Context context){
		super(context);
		// Read only once here, so this instance never sees a later change to the stored value; it
		// defaults to an empty string.
		idCardNumber = (String)SharePreferencesUtil.get(context, "id_card_no", "");
		convert = new SesameConvert();
	}
	
	/**
	 * Each call replaces param, so getParam reflects only the latest request and returns null
	 * before the first one.
	 */
	public void request(final OnGetDataListener<SesameCreditViewData> listener, String name){
		param = new SesameParam();
		param.setName(name);
		param.setIdCardNumber(idCardNumber);
		Gson gson = new Gson();
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
				gson.toJson(param));
		Observable<SesameCreditData> response = api.bindingSesame(body);
		response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SesameCreditData>() {
			@Override
			public void onCompleted() {
				listener.complete();
			}

			@Override
			public void onError(Throwable e) {
				// Any transport or parsing error ends up here, and RxJava does not call
				// onCompleted after onError, so the listener gets fail without complete.
				listener.fail(null, "");
			}

			@Override
			public void onNext(SesameCreditData netData) {
				if(isRequestSuccess(netData)){
					listener.success(convert.convertData(netData));
				}else{
					listener.fail(null, "");
				}
			}
		});

	}
	
	private static boolean isDataSuccess(SesameCreditData netData){
		return JudgeNullUtil.isObjectNotNull(netData) && JudgeNullUtil.isObjectNotNull(netData.getPayload());
	}
	
	private static boolean isRequestSuccess(SesameCreditData netData){
		return isDataSuccess(netData) && netData.getCode() == ServerCode.CODE_SUCCESS.getCode();
	}

	public void setApi(AdvanceAPI api) {
		this.api = api;
	}

	public void setConvert(SesameConvert convert) {
		this.convert = convert;
	}

	public SesameParam getParam() {
		return param;
	}
	
}
