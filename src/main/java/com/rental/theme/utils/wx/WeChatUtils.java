/*
 * Wraps one shared WeChat Open SDK client. The first getInstance call creates it with
 * AppContext.APP_ID and registers that id, and later calls return the same object whatever context
 * they pass. toLogin either shows a toast when the WeChat app is absent or sends an authorization
 * request through the client.
 */
package com.rental.theme.utils.wx;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.theme.setting.AppContext;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信
 */

public class WeChatUtils {

    private static WeChatUtils weChatUtils;

    private Context mContent;

    private IWXAPI api;

    public static WeChatUtils getInstance(Context context){
        if(weChatUtils == null){
            // Stores the application context rather than the caller's, so the long-lived instance
            // does not hold on to an Activity.
            weChatUtils = new WeChatUtils(context.getApplicationContext());
        }
        return weChatUtils;
    }

    private WeChatUtils(Context context){
        this.mContent = context;
        api = WXAPIFactory.createWXAPI(mContent, AppContext.APP_ID, true);
        // Registration happens once, at construction, before any request goes out through getApi
        // or toLogin.
        api.registerApp(AppContext.APP_ID);
    }

    public IWXAPI getApi(){
        return api;
    }

    public boolean isWxAppInstalled(){
        return api.isWXAppInstalled();
    }


    public void toLogin(){
        if(!isWxAppInstalled()){
            Toast toast = Toast.makeText(mContent,"您的设备未安装微信客户端",Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }else {
            SendAuth.Req req = new SendAuth.Req();
            // Requests the snsapi_userinfo scope; the result comes back asynchronously through the
            // SDK, not from sendReq.
            req.scope = "snsapi_userinfo";
            req.state = "hkr";
            api.sendReq(req);
        }
    }
    
}
