/*
 * Builds a one-tap tenant login request from fixed app identifiers and the stored city, posts it
 * as JSON, and hands the payload back through a listener on the main thread. isRequestSuccess
 * decides success and also guards against a null response body.
 */
package com.rental.login.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.LoginData;
import com.soltevio.netmodule.bean.user.TenantLoginData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.login.code.ServerCode;
import com.rental.login.observer.BaseObserver;
import com.rental.theme.model.BaseModel;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.JudgeNullUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoTenantLoginModel extends BaseModel {
    public AutoTenantLoginModel(Context context) {
        super(context);
    }

    /**
     * 租客sdk一键登录
     */
    public void tenantLoginAuth(final OnGetDataListener<LoginData.PayloadBean> listener) {
        // Falls back to city id "1" when local_city_id has never been saved in shared preferences.
        String cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();

        TenantLoginData tenantLogin = new TenantLoginData();
        tenantLogin.setAccount(AppContext.KORA_SCHEME_ID);
        tenantLogin.setCityId(cityId);
        tenantLogin.setSource(2);
        tenantLogin.setTenantId(AppContext.KORA_SCHEME_APP_ID);

        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(tenantLogin));

        // Network work runs on the IO scheduler, while callbacks, and so the listener, run on the
        // Android main thread.
        api.tenantLoginAuth(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginData>() {

                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse errors give the listener a null payload and an empty
                        // message; the server text is only passed on the onHandle path.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(LoginData newLoginData, String message) {
                        // message comes from BaseObserver, which maps the response code to a
                        // ServerCode text before calling onHandle.
                        if (isRequestSuccess(newLoginData)) {
                            listener.success(newLoginData.getPayload());
                        } else {
                            listener.fail(null, message);
                        }
                    }

                });
    }

    private boolean isDataSuccess(LoginData loginData) {
        return JudgeNullUtil.isObjectNotNull(loginData);
    }

    /**
     * True only when the response is non-null and its code equals CODE_SUCCESS; a null response
     * short-circuits before getCode is reached.
     */
    public boolean isRequestSuccess(LoginData loginData) {

        return isDataSuccess(loginData) && loginData.getCode() == ServerCode.CODE_SUCCESS.getCode();

    }
}
