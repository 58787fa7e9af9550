/*
 * Posts a params/sign pair as JSON to the updateSesameId endpoint, together with the phone number
 * saved in shared preferences, and reports the result to an OnGetDataListener. Work is subscribed
 * on the IO scheduler and observed on the main thread. A reply passes only if it and its payload
 * are non-null and its code matches ServerCode.CODE_SUCCESS. UpdateSesameConvert then reduces it
 * to a result string for the view.
 */
package com.brarolix.sesame.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.user.UpdateCreditData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.sesame.model.data.UpdateSesameConvert;
import com.brarolix.sesame.model.param.UpdateSesameIdParam;
import com.brarolix.sesame.view.data.UpdateSesameIdViewData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateSesameIdModel extends BaseModel {
	private String phoneNo;
	private UpdateSesameIdParam updateSesameIdParam;
	private UpdateSesameConvert convert;
	
	public UpdateSesameIdModel(Context context){
		super(context);
		// Captured once at construction under the key phoneNo with an empty-string default, so
		// every request from this instance uses the same value.
		phoneNo = (String)SharePreferencesUtil.get(context, "phoneNo", "");
		convert = new UpdateSesameConvert();
	}
	
	public void request(final OnGetDataListener<UpdateSesameIdViewData> listener, String params, String sign){
		updateSesameIdParam = new UpdateSesameIdParam();
		updateSesameIdParam.setParams(params);
		updateSesameIdParam.setSign(sign);
		Gson gson = new Gson();
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
				gson.toJson(updateSesameIdParam));
		// The phone number goes to the API as a separate argument, not inside the JSON body.
		Observable<UpdateCreditData> response = api.updateSesameId(phoneNo, body);
		response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UpdateCreditData>() {
			@Override
			public void onCompleted() {
				listener.complete();
			}

			@Override
			public void onError(Throwable e) {
				listener.fail(null, "");
			}

			@Override
			public void onNext(UpdateCreditData netData) {
				// A well-formed reply with a non-success code is reported through fail, just like
				// a network error, and onCompleted still follows, so the listener also gets
				// complete.
				if(isRequestSuccess(netData)){
					listener.success(convert.convertData(netData));
				}else{
					listener.fail(null, "");
				}
			}
		});

	}
	
	private static boolean isDataSuccess(UpdateCreditData netData){
		return JudgeNullUtil.isObjectNotNull(netData) && JudgeNullUtil.isObjectNotNull(netData.getPayload());
	}
	
	private static boolean isRequestSuccess(UpdateCreditData netData){
		return isDataSuccess(netData) && netData.getCode() == ServerCode.CODE_SUCCESS.getCode();
	}

	public void setApi(AdvanceAPI api) {
		this.api = api;
	}

	public UpdateSesameIdParam getParam() {
		return updateSesameIdParam;
	}

	public void setConvert(UpdateSesameConvert convert) {
		this.convert = convert;
	}
}
