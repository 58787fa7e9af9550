/*
 * Turns share data from a network callback into a WeChat webpage share. success passes the data to
 * handleShare, and fail passes null so the same method reports the error. handleShare downloads
 * the share image, shrinks and recolors it into the thumbnail, and sends the request through the
 * SDK. View updates go through a Handler: message 0 removes the popup's cover and message 1 shows
 * an error text.
 */
package com.brarolix.p2pshare.presenter.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.data.ShareConvertData;
import com.rental.popularize.presenter.P2pSharePresenter;
import com.brarolix.p2pshare.utils.BitmapUtil;
import com.brarolix.p2pshare.utils.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.URL;

public class AdvertisementShareListener implements OnGetDataListener<ShareConvertData> {

    private Context mContext;
    private IWXAPI api;
    private P2pSharePresenter presenter;
    /**
     * Scene chosen by the caller: 1 selects the timeline and 2 a one-to-one session. Any other
     * value leaves the request's scene at its default.
     */
    private int flag;
    private BottomPopupWindow activity;
    public static final String TRANSACTION = "webpage";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    activity.removeCover();
                    break;

                case 1:
                    activity.showNetError((String) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    public AdvertisementShareListener(BottomPopupWindow activity, Context context, int scene, IWXAPI api, P2pSharePresenter presenter) {
        this.activity = activity;
        mContext = context;
        flag = scene;
        this.api = api;
        this.presenter = presenter;
    }

    @Override
    public void success(ShareConvertData entity) {
        handleShare(entity);
    }

    @Override
    public void fail(ShareConvertData entity, String errorMsg) {
        // Failure reuses the null-data path, so the window gets the same fixed error text whatever
        // errorMsg holds.
        handleShare(null);
    }

    @Override
    public void complete() {

    }

    private void handleShare(ShareConvertData data){
        if (null == data) {
            Log.e("shareOrder", "share data is null");
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = "分享规则数据获取失败！";
            handler.sendMessage(msg);
            return;
        }
        // The cover is removed before the share is built, so it is gone even if the download or
        // send below throws.
        handler.sendEmptyMessage(0);
        Bitmap bitmap = null;
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = data.getShareUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = data.getShareTitle();
            msg.description = data.getShareDescription();
            // The image is fetched over the network on the calling thread. A failed fetch throws
            // into the catch below, and no request is sent.
            InputStream in = new URL(data.getShareImage()).openStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            //手动修改图片颜色
            bitmap = BitmapUtil.changeColor(ThumbnailUtils.extractThumbnail(bitmap, 48, 48));
            byte[] bytes = CommonUtils.bmpToByteArray(bitmap, 32);
            msg.thumbData = bytes;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = TRANSACTION;
            req.message = msg;
            if (1 == flag) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            if (2 == flag) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and exception paths. The isRecycled check avoids recycling
            // the same bitmap twice.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

}
