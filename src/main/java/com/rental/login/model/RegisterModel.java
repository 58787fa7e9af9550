/*
 * Drives phone login in two steps: requesting a verification code, then submitting that code to
 * log in, each time choosing the third-party or plain endpoint by a flag. Request bodies are
 * Gson-serialised JSON, and responses are observed on the main thread and reported through
 * OnGetDataListener. The model keeps state between calls: request creates the RegisterViewData
 * that requestVerifyCodeAgain later fills and returns, and each login call builds a new
 * LoginViewData. A successful login also stores the short token on the current client and records
 * a register or login analytics event.
 */
package com.rental.login.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.LoginData;
import com.soltevio.netmodule.bean.user.LoginParam;
import com.soltevio.netmodule.bean.user.VerifyCodeParam;
import com.soltevio.netmodule.bean.user.VerifyCodes;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.handler.DataGrabHandler;
import com.rental.login.code.ServerCode;
import com.rental.login.view.data.LoginViewData;
import com.rental.login.view.data.RegisterViewData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.setting.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterModel extends BaseModel {
    /**
     * Created by the first verify-code request and reused by requestVerifyCodeAgain, so request
     * must run before a resend.
     */
    private RegisterViewData register;
    /**
     * Replaced on every login call; the success path and both failure paths hand this same
     * instance to the listener.
     */
    private LoginViewData loginViewData;

    public RegisterModel(Context context) {
        super(context);
    }

    //获取验证码
    public void request(final OnGetDataListener<RegisterViewData> listener,
                        String phoneNo, String encryptUnionId, boolean isThirdPartyLogin) {
        // A fresh result object per first request means no timeout from an earlier phone number
        // carries over.
        register = new RegisterViewData();
        register.phoneNumber = phoneNo;
        RequestBody body = getVerifyRequestBody(phoneNo, encryptUnionId, isThirdPartyLogin);
        Observable<VerifyCodes> observable = null;
        // Third-party login uses its own endpoint; both endpoints take the same body built by
        // getVerifyRequestBody.
        if (isThirdPartyLogin) {//第三方登录
            observable = api.askThirdVerifyCode(body);
        } else {
            observable = api.askVerifyCode(body);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VerifyCodes>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures report the generic CODE_ERROR message instead
                        // of a server description.
                        listener.fail(null, ServerCode.CODE_ERROR.getMessage());
                    }

                    @Override
                    public void onNext(VerifyCodes verifyCode) {

                        // On success the server's timeout is copied into register and that same
                        // object is passed to success.
                        if (verifyCode.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                            register.time = verifyCode.getPayload().getTimeout();
                            listener.success(register);
                        } else if(verifyCode.getCode() == 40100){

                            // For code 40100 the listener gets an empty RegisterViewData instead
                            // of null, so callers can tell this failure apart; any other code
                            // passes null with the server description.
                            listener.fail(new RegisterViewData(),verifyCode.getDescription());
                        }else {
                            listener.fail(null, verifyCode.getDescription());
                        }

                    }

                });
    }


    //再次获取验证码
    public void requestVerifyCodeAgain(final OnGetDataListener<RegisterViewData> listener,
                                       String phoneNo, String encryptUnionId, boolean isThirdPartyLogin) {
        // Unlike request, this creates no new register, so on success it updates the object from
        // the last request call; code 40100 gets no special branch here.
        RequestBody body = getVerifyRequestBody(phoneNo, encryptUnionId, isThirdPartyLogin);
        Observable<VerifyCodes> observable = null;
        if (isThirdPartyLogin) {//第三方登录
            observable = api.askThirdVerifyCode(body);
        } else {
            observable = api.askVerifyCode(body);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VerifyCodes>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, ServerCode.CODE_ERROR.getMessage());
                    }

                    @Override
                    public void onNext(VerifyCodes verifyCode) {

                        if (verifyCode.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                            register.time = verifyCode.getPayload().getTimeout();
                            listener.success(register);
                        } else {
                            listener.fail(null, verifyCode.getDescription());
                        }

                    }

                });
    }

    /**
     * Submits the verification code to log in; actionId and requestId travel as request headers,
     * not in the JSON body.
     */
    public void request(String actionId, String requestId, final OnGetDataListener<LoginViewData> listener,
                        String code, String openId,
                        String phoneNo, String source, String encryptUnionId,
                        boolean isThirdPartyLogin
    ) {
        loginViewData = new LoginViewData();

        LoginParam login = new LoginParam();
        login.setPhoneNo(phoneNo);

        // The token saved under cid is sent as the login cid, and is an empty string when none is
        // stored.
        String device_token = SharePreferencesUtil.get(context, "cid", "").toString();//获取友盟device_token

        L.getInstance(AppContext.isDebug).d("umeng device_token     " + device_token);

        login.setCid(device_token);
        login.setIdentifyingCode(code);
        login.setOpenId(openId);
        login.setSource(source);
        // The phone number is sent both as phoneNo and as the account field.
        login.setAccount(phoneNo);
        login.setCityId(SharePreferencesUtil.get(context, "local_city_id", "1").toString());

        // Only third-party logins carry the encrypted union id and the fixed third-party type "1";
        // the same flag later picks askThirdLogin.
        if (isThirdPartyLogin) {
            login.setEncryptUnionId(encryptUnionId);
            login.setThirdPartyType("1");
        }

        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(login));

        Map<String, String> headerPar = new HashMap<>();
        headerPar.put("action-Id", actionId);
        headerPar.put("request-id", requestId);

        Observable<LoginData> observable = null;
        if (isThirdPartyLogin) {
            observable = api.askThirdLogin(body, headerPar);
        } else {
            observable = api.askLogin(body, headerPar);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<LoginData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors report a null result and an empty message, unlike the verify-code
                        // calls, which use the CODE_ERROR text.
                        listener.fail(null, "");

                    }

                    @Override
                    public void onHandle(LoginData loginData, String message) {

                        // BffBaseObserver supplies message before calling onHandle; on success
                        // every payload field is copied into loginViewData before the listener
                        // runs.
                        if (loginData.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                            l.d("get back token");

                            loginViewData.fafaToken = loginData.getPayload().getFafaToken();
                            loginViewData.auditFlag = loginData.getPayload().getAuditFlag();
                            loginViewData.expires = loginData.getPayload().getExpires();
                            loginViewData.longToken = loginData.getPayload().getLongToken();
                            loginViewData.shortToken = loginData.getPayload().getShortToken();
                            loginViewData.authToken = loginData.getPayload().getAuthToken();
                            loginViewData.newUser = loginData.getPayload().getNewUser();

                            //保存短token
                            getCurrentClient().setShortToken(loginViewData.shortToken);

                            // The short token is set on the client before success fires, so it is
                            // already in place when the listener reacts.
                            listener.success(loginViewData);

                            // A non-zero newUser marks a fresh registration and logs a __register
                            // event plus a register_success grab event; zero logs only __login.
                            // Both analytics events carry the phone number as userid.
                            int showDialog = loginData.getPayload().getNewUser();
                            if (showDialog != 0) {
                                //新用户注册
                                Map<String, String> umapMap = new HashMap<>();
                                umapMap.put("userid", phoneNo);
                                MobclickAgent.onEvent(context, "__register", umapMap);
                                DataGrabHandler.getInstance().uploadGrwoing("register_success");

                            } else {
                                //用户登陆
                                Map<String, String> umapMap = new HashMap<>();
                                umapMap.put("userid", phoneNo);
                                MobclickAgent.onEvent(context, "__login", umapMap);
                            }
                        } else if (loginData.getCode() == ServerCode.CODE_USER_30.getCode()) {

                            // For CODE_USER_30 the listener receives the server message; any other
                            // failure gets an empty message, with the response code stored in
                            // loginViewData.code instead.
                            listener.fail(loginViewData, message);
                        } else {
                            l.d("login error :" + loginData.toString());

                            loginViewData.code = loginData.getCode();
                            listener.fail(loginViewData, "");
                        }
                    }

                });
    }

    /**
     * Builds the shared body for both verify-code endpoints: the phone is always set, and
     * third-party requests also add the encrypted union id and type "1".
     */
    private RequestBody getVerifyRequestBody(String phoneNo, String encryptUnionId, boolean isThirdPartyLogin) {
        VerifyCodeParam param = new VerifyCodeParam();
        if (isThirdPartyLogin) {
            param.setEncryptUnionId(encryptUnionId);
            param.setThirdPartyType("1");
        }
        param.setPhone(phoneNo);
        Gson gson = new Gson();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
    }

}
