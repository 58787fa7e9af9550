package com.rental.pay.wxapi;

import android.content.Context;

import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.setting.AppContext;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payment: hands the backend's pay order to the WeChat client. The client answers through
 * the app's WXPayEntryActivity.
 */
public class WeChatPay {

    private static WeChatPay instance;

    private Context context;
    private IWXAPI api;
    private String appId;

    public static WeChatPay getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatPay(context.getApplicationContext());
        }
        return instance;
    }

    private WeChatPay(Context context) {
        this.context = context;
        resetAppId(AppContext.APP_ID);
    }

    /**
     * The pay order may name its own app id; the API is registered again when it differs.
     */
    public void resetAppId(String appId) {
        if (appId == null || appId.isEmpty() || appId.equals(this.appId)) {
            return;
        }
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    /**
     * WeChat can pay only when its client is installed.
     */
    public boolean checkSupport() {
        return api.isWXAppInstalled();
    }

    public void pay(PayModelViewResult data) {
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.mchId;
        req.prepayId = data.prepayId;
        req.nonceStr = data.nonceStr;
        req.timeStamp = data.timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = data.responseSign;
        api.sendReq(req);
    }
}
