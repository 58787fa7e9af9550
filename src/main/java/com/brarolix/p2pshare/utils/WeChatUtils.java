/*
 * Wraps one shared WeChat API handle: it registers the app once, then either hands that handle to
 * the presenter for web-page, order, trip, drive-score and advertisement shares, or builds
 * image-share and login requests itself. getInstance must be called before anything else; each
 * call replaces the stored context, while the handle keeps the context from the first call. Image
 * sharing sends the full bitmap plus a small PNG thumbnail, and login checks for the client before
 * sending an authorization request.
 */
package com.brarolix.p2pshare.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.p2pshare.activity.BottomPopupWindow;
import com.brarolix.p2pshare.data.ShareConvertData;
import com.brarolix.p2pshare.presenter.P2pSharePresenter;
import com.brarolix.p2pshare.view.IShareRedPacketView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatUtils {

    private static WeChatUtils weChatUtils;
    private IWXAPI api;
    /**
     * Static and overwritten by every getInstance call, so the login toast uses whichever context
     * was passed last.
     */
    private static Context cont;

    public static WeChatUtils getInstance(Context context) {
        cont = context;
        if (weChatUtils != null) {
            return weChatUtils;
        }
        // Only the first call builds the instance, so contexts passed later never reach the API
        // handle.
        weChatUtils = new WeChatUtils(context);
        return weChatUtils;
    }

    private WeChatUtils(Context context) {
        // The handle is created and registered under the same app id before any share or login
        // request can use it.
        api = WXAPIFactory.createWXAPI(context, AppContext.APP_ID, true);
        api.registerApp(AppContext.APP_ID);
    }

    public boolean checkSupport() {
        // True only when the client's reported API level is at least this fixed value.
        return api.getWXAppSupportAPI() >= 570425345;
    }

    public void shareWebPage(BottomPopupWindow first, P2pSharePresenter p2pSharePresenter, String url, int position) {
        // This and the share methods below only forward their arguments plus the shared handle;
        // the presenter builds and sends the actual request.
        p2pSharePresenter.requestShareDetail(first, url, position, api);
    }

    public void shareOrder(IShareRedPacketView shareRedPacketView, String url, String title, P2pSharePresenter p2pSharePresenter, ShareConvertData data, int position) {
        p2pSharePresenter.shareRedPacket(shareRedPacketView, url, title, data, position, api);
    }

    public void shareTripRedPacket(IShareRedPacketView shareRedPacketView, P2pSharePresenter p2pSharePresenter, ShareConvertData data, int position) {
        p2pSharePresenter.shareTripRedPacket(shareRedPacketView, data, position, api);
    }

    public void shareDriveScore(IShareRedPacketView shareRedPacketView, P2pSharePresenter p2pSharePresenter, ShareConvertData data, int position) {
        p2pSharePresenter.shareDriveScore(shareRedPacketView, data, position, api);
    }

    public void shareAdvertisement(BottomPopupWindow windows, String picUrl, ShareConvertData data, P2pSharePresenter p2pSharePresenter, int position) {
        p2pSharePresenter.shareAdvertisement(windows, picUrl, data, position, api);
    }

    /**
     * 分享图片
     */
    public void shareImage(Bitmap bitmap, int position) {
        // Takes ownership of the caller's bitmap: it is recycled below, so the caller must not
        // draw or reuse it afterwards.
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;

        //设置缩略图
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
        // The 120 by 150 thumbnail must be scaled out before this recycle, since a recycled bitmap
        // can no longer be read.
        bitmap.recycle();
        // Passing true frees the thumbnail as soon as it has been encoded.
        wxMediaMessage.thumbData = bitmapToByteArray(thumbBitmap, true);

        //构建Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = wxMediaMessage;
        // The position value goes straight through as the WeChat target scene, so callers choose
        // the destination with it.
        req.scene = position;
        api.sendReq(req);
    }

    /**
     * 将Bitmap转成byte数组
     */
    private byte[] bitmapToByteArray(Bitmap bitmap, boolean isNeedRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; encoding comes before the
        // optional recycle because a recycled bitmap cannot be compressed.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isNeedRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so a failure here only prints a trace
            // and the bytes are still returned.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean isWxAppInstalled() {
        return api.isWXAppInstalled();
    }

    public void toLogin() {
        // Without the client the user only sees a short toast and no request is sent.
        if (!isWxAppInstalled()) {
            Toast toast = Toast.makeText(cont, "您的设备未安装微信客户端", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope; the fixed state string is returned with the authorization
        // response so the reply can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "hkr";
        api.sendReq(req);
    }
}
