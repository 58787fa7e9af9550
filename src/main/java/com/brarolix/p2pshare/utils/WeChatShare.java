/*
 * Builds and sends a WeChat web page share for a referral code, either to the timeline or to a
 * chat session. One instance is shared across callers, and its constructor creates and registers
 * the WeChat API object. shareWebPage fills the link and description with the code, attaches a 48
 * by 48 thumbnail of the share logo and sends the request.
 */
package com.brarolix.p2pshare.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.brarolix.p2pshare.R;
import com.brarolix.paymodule.wxapi.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShare {
    /**
     * The %s receives the share code in shareWebPage.
     */
    public static final String WEBPAGE_URL="https://h5.shareapp.example/popularize/referral.html?code=%s";
    public static final String TRANSACTION = "webpage";

    private Context cont;
    private IWXAPI api;
    /**
     * The context from the first getInstance call is kept for the life of the process; contexts
     * passed later are ignored.
     */
    private static WeChatShare weChatShare;

    /**
     * shareWebPage compares flag against these: the first selects the timeline and the second a
     * chat session.
     */
    private static final int SEND_WX_TIME_LINE = 1001;
    private static final int SEND_WX_SESSION = 1002;

    public static WeChatShare getInstance(Context cont){
        return weChatShare!=null?WeChatShare.weChatShare:(WeChatShare.weChatShare=new WeChatShare(cont));
    }

    private WeChatShare(Context cont){
        this.cont=cont;
        api = WXAPIFactory.createWXAPI(cont, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    /**
     * 检测是否支持朋友圈分享
     */
    public boolean checkSupport(){
        // Compares the API level the installed app supports against a fixed minimum.
        return api.getWXAppSupportAPI() >= 570425345;
    }
    /**
     * 分享网页到微信（朋友圈或会话）
     * @param shareCode 邀请码
     * @param flag 分享目标
     */
    public void shareWebPage(String shareCode,int flag){
        Bitmap bitmap=null;
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = String.format(WEBPAGE_URL,shareCode);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = cont.getResources().getString(R.string.p2p_share_title);
            msg.description = String.format(cont.getResources().getString(R.string.p2p_description),shareCode);

            bitmap= BitmapFactory.decodeResource(cont.getResources(), R.mipmap.share_logo);
            // The decoded logo is scaled to 48 by 48 before it is turned into bytes for thumbData.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 48,48);
            msg.thumbData = Util.bmpToByteArray(bitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = TRANSACTION;
            req.message = msg;
            // A flag that matches neither constant leaves scene unset on the request.
            if (SEND_WX_TIME_LINE == flag) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            if (SEND_WX_SESSION == flag) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        }catch (OutOfMemoryError e){
        }finally {
            // If an OutOfMemoryError occurs while decoding or scaling, it is caught and nothing is
            // sent. The bitmap is recycled here either way, if one exists and is not already
            // recycled.
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }
}
