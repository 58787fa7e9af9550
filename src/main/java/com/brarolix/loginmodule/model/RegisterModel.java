/*
 * Requests verification codes and submits phone logins, each in a plain flow or a third-party flow
 * chosen by a boolean flag. Both verification-code methods build their body with
 * getVerifyRequestBody and choose the third-party or plain endpoint by that flag, while the login
 * request posts a LoginParam with action and request id headers. Work runs on the io scheduler and
 * results reach an OnGetDataListener on the main thread. The register field is created only by the
 * first request overload and reused by requestVerifyCodeAgain, so a resend must follow a first
 * request; loginViewData is recreated for each login and filled inside its callback.
 */
package com.brarolix.loginmodule.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.LoginData;
import com.soltevio.netmodule.bean.user.LoginParam;
import com.soltevio.netmodule.bean.user.VerifyCodeParam;
import com.soltevio.netmodule.bean.user.VerifyCodes;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.prilanex.theme.observer.BffBaseObserver;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.loginmodule.code.ServerCode;
import com.brarolix.loginmodule.view.data.LoginViewData;
import com.brarolix.loginmodule.view.data.RegisterViewData;
import com.brarolix.logmodule.handler.DataGrabHandler;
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
     * Shared by both verification-code methods: it keeps the phone number from the first request
     * and receives the timeout from each successful response.
     */
    private RegisterViewData register;
    private LoginViewData loginViewData;
 
    public RegisterModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<RegisterViewData> listener,String mobile, String encryptUnionId, boolean isRigthLogin){
    	register = new RegisterViewData();
    	register.phoneNumber = mobile;
    	RequestBody body = getVerifyRequestBody(mobile, encryptUnionId, isRigthLogin);
    	Observable<VerifyCodes> observable = null ;
        if (isRigthLogin) {
            observable = api.askThirdVerifyCode(body);
        } else {
            observable = api.askVerifyCode(body);
        }
         observable
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Observer<VerifyCodes>(){

			@Override
			public void onCompleted() {
				listener.complete();
			}

			@Override
			public void onError(Throwable e) {
				// Stream errors report null data with the CODE_ERROR message rather than a server
				// description.
				listener.fail(null,ServerCode.CODE_ERROR.getMessage());
			}

			@Override
			public void onNext(VerifyCodes verifyCodes) {
				// On code 0 the payload timeout is copied into register.time, so the listener
				// receives the same object that already holds this call's phone number.
				if (verifyCodes.getCode() == 0) {
                    register.time = verifyCodes.getPayload().getTimeout();
                    listener.success(register);
                } else if(verifyCodes.getCode() == 40100){ //该错误码下以非空对象回传错误描述
                	RegisterViewData registerViewData = new RegisterViewData();
                	listener.fail(registerViewData,verifyCodes.getDescription());
                } else {
                    // Every non-zero code except 40100 fails with null data and the server
                    // description.
                    listener.fail(null, verifyCodes.getDescription());
                }
			}}
		);
         
    }
    
    /**
     * Unlike the first request, code 40100 gets no special case here, and register is not
     * recreated, so the phone number stays the one from the first request.
     */
    public void requestVerifyCodeAgain(final OnGetDataListener<RegisterViewData> listener,String mobile, String encryptUnionId, boolean isRigthLogin){
 
    	RequestBody body = getVerifyRequestBody(mobile, encryptUnionId, isRigthLogin);
    	Observable<VerifyCodes> observable = null ;
    	if (isRigthLogin) {
    		observable = api.askThirdVerifyCode(body);
    	} else {
    		observable = api.askVerifyCode(body);
    	}
    	observable
    	.subscribeOn(Schedulers.io())
    	.observeOn(AndroidSchedulers.mainThread())
    	.subscribe(new Observer<VerifyCodes>(){
    		
    		@Override
    		public void onCompleted() {
    			listener.complete();
    		}
    		
    		@Override
    		public void onError(Throwable e) {
    			listener.fail(null,ServerCode.CODE_ERROR.getMessage());
    		}
    		
    		@Override
    		public void onNext(VerifyCodes verifyCodes) {
    			if (verifyCodes.getCode() == 0) {
                    register.time = verifyCodes.getPayload().getTimeout();
                    listener.success(register);
                } else {
                	listener.fail(null, verifyCodes.getDescription());
                }
    		}
    		
    	});
 
    }

	public void request(String actionId, String requestId, final OnGetDataListener<LoginViewData> listener,String password, String openId, String phoneNo, String source,String encryptUnionId, boolean islogin){
 
		loginViewData = new LoginViewData();
		LoginParam loginParam = new LoginParam();
		loginParam.setPhoneNo(phoneNo);

		//deviceToken
		String cid = SharePreferencesUtil.get(context,"cid","").toString();
		L.getInstance(AppContext.isDebug).d("umeng device_token     "+cid);
		loginParam.setCid(cid);

		loginParam.setIdentifyingCode(password);
		loginParam.setOpenId(openId);
		loginParam.setSource(source);
		// The phone number fills both the phone field and the account field of the login body.
		loginParam.setAccount(phoneNo);
		String localCityId = SharePreferencesUtil.get(context,"local_city_id","1").toString();
		String cityId = localCityId;
		loginParam.setCityId(cityId);
		// The third-party flag adds the union id and type "1" to the body and also selects
		// askThirdLogin below.
		if (islogin) {
			 loginParam.setEncryptUnionId(encryptUnionId);
			 loginParam.setThirdPartyType("1");
		}
 
		Gson gson = new Gson();
		String jsonStr = gson.toJson(loginParam);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), jsonStr);
		
		// The header names are sent exactly as written, with a differing case in "action-Id" and
		// "request-id".
		Map<String, String> registerMap = new HashMap<>();
		registerMap.put("action-Id",actionId);
		registerMap.put("request-id",requestId);

		Observable<LoginData> observable = null ;
        if (islogin) {
            observable = api.askThirdLogin(body,registerMap);
        } else {
            observable = api.askLogin(body,registerMap);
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
                listener.fail(null,"");
            }

            @Override
            public void onHandle(LoginData loginData,String message) {
                if (loginData.getCode() == ServerCode.CODE_SUCCESS.getCode() ) {
                    l.d("get back token");
                    loginViewData.fafaToken = loginData.getPayload().getFafaToken();
                    loginViewData.auditFlag = loginData.getPayload().getAuditFlag();
                    loginViewData.expires = loginData.getPayload().getExpires();
                    loginViewData.longToken = loginData.getPayload().getLongToken();
                    loginViewData.shortToken = loginData.getPayload().getShortToken();
                    loginViewData.authToken = loginData.getPayload().getAuthToken();
                    loginViewData.newUser = loginData.getPayload().getNewUser();
                    // The short token is set on the current client before listener.success runs,
                    // so the client already holds it when the caller reacts to success.
                    getCurrentClient().setShortToken(loginViewData.shortToken);
                    listener.success(loginViewData);
                    // A newUser of 0 logs a "__login" event, and any other value, such as 1, logs
                    // "__register" plus a "register_success" upload; both events use the phone
                    // number as userid.
                    boolean isNewUser = ((loginData.getPayload().getNewUser() == 0) ? false : true);
                    if (isNewUser) {
                    	Map<String,String> map = new HashMap<>();
                    	map.put("userid",phoneNo);
                    	MobclickAgent.onEvent(context, "__register", map);
                    	DataGrabHandler.getInstance().uploadGrwoing("register_success");
                    } else {
                    	Map<String,String> map = new HashMap<>();
                    	map.put("userid",phoneNo);
                    	MobclickAgent.onEvent(context, "__login", map);
                    }

                } else if(loginData.getCode() == ServerCode.CODE_USER_30.getCode()){
                    // CODE_USER_30 fails with the mapped message, while any other code stores the
                    // code in loginViewData.code and passes an empty message, so callers must read
                    // the code.
                    listener.fail(loginViewData,message);
                } else {
                    l.d("login error :"+loginData.toString());
                    loginViewData.code = loginData.getCode();
                    listener.fail(loginViewData,"");
                }
            }
        });
    }
    
    /**
     * The phone is always set; the union id and type "1" are added only for the third-party flow.
     */
    private RequestBody getVerifyRequestBody(String mobile, String encryptUnionId, boolean isRigthLogin) {
    	VerifyCodeParam params = new VerifyCodeParam();
    	if (isRigthLogin) {
    		params.setEncryptUnionId(encryptUnionId);
    		params.setThirdPartyType("1");
    	}
    	params.setPhone(mobile);
    	Gson gson = new Gson();
    	String jsonStr = gson.toJson(params);
    	RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    	return body;
    }


}
