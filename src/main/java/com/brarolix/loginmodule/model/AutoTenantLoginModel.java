/*
 * Logs in as a fixed tenant account with no user input: tenantLoginAuth builds a JSON body from
 * AppContext constants and the stored city id, sends it on the io scheduler and reports back on
 * the main thread through the listener. The BaseObserver subclass sends each parsed LoginData
 * through isRequestSuccess, which passes only a non-null response whose code equals
 * ServerCode.CODE_SUCCESS, so the listener gets either the payload or a fail with the mapped
 * message.
 */
package com.brarolix.loginmodule.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.LoginData;
import com.soltevio.netmodule.bean.user.TenantLoginData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.loginmodule.code.ServerCode;
import com.brarolix.loginmodule.observer.BaseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoTenantLoginModel extends BaseModel {

	public AutoTenantLoginModel(Context context) {
		super(context);
	}

	public void tenantLoginAuth(final OnGetDataListener<LoginData.PayloadBean> listener) {
		// The city id falls back to "1" when "local_city_id" is not stored, and whatever object
		// the preference returns is turned into text with toString.
		Object localCityId = SharePreferencesUtil.get(context,
				"local_city_id",
				"1");
		String cityId = localCityId.toString();
		TenantLoginData tenantLoginData = new TenantLoginData();
		tenantLoginData.setAccount(AppContext.KORA_SCHEME_ID);
		tenantLoginData.setCityId(cityId);
		tenantLoginData.setSource(2);
		tenantLoginData.setTenantId(AppContext.KORA_SCHEME_APP_ID);

		Gson gson = new Gson();
		String jsonStr = gson.toJson(tenantLoginData);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), jsonStr);
		 api.tenantLoginAuth(body)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new BaseObserver<LoginData>() {

			@Override
			public void onCompleted() {
				listener.complete();
			}

			@Override
			public void onError(Throwable e) {
				// Any stream error reaches the listener as a fail with null data and an empty
				// message, while a rejected server response carries the mapped message instead.
				listener.fail(null, "");
			}

			@Override
			public void onHandle(LoginData bean, String message) {
				if (isRequestSuccess(bean)) {
					listener.success(bean.getPayload());
				} else {
					listener.fail(null, message);
				}
			}

		});

	}

	private boolean isDataSuccess(LoginData data) {
		return JudgeNullUtil.isObjectNotNull(data);
	}

	public boolean isRequestSuccess(LoginData data) {
		return isDataSuccess(data)
				&& data.getCode() == ServerCode.CODE_SUCCESS.getCode();
	}
}
