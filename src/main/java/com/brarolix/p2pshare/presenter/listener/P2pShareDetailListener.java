/*
 * Builds and sends a WeChat webpage share from the share-detail payload returned by a network
 * call, using the share code given at construction. success first posts message 0 to remove the
 * popup's cover. It then appends the code to the payload's page address, downloads and recolors
 * the share image as the thumbnail, and sends the request. After sending, it asks the presenter to
 * upload the share count. fail posts message 1 with the server's error text, which the Handler
 * shows in the popup.
 */
package com.brarolix.p2pshare.presenter.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.soltevio.netmodule.bean.p2pshare.P2pShareDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.presenter.P2pSharePresenter;
import com.brarolix.p2pshare.utils.BitmapUtil;
import com.brarolix.p2pshare.utils.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.URL;

public class P2pShareDetailListener implements OnGetDataListener<P2pShareDetailData.PayloadEntity> {

    private Context mContext;
    private IWXAPI api;
    private P2pSharePresenter presenter;
    private String shareCode;
    private int flag;
    /**
     * Scene flags for this listener are 1001 and 1002, not the 1 and 2 used by the other share
     * listeners. Any other value leaves the request's scene at its default.
     */
    private static final int SEND_WX_TIME_LINE = 1001;
    private static final int SEND_WX_SESSION = 1002;
    public static final String TRANSACTION = "webpage";
    private BottomPopupWindow activity;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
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

    public P2pShareDetailListener(BottomPopupWindow activity, Context context, String code, int scene, IWXAPI api, P2pSharePresenter presenter) {
        this.activity = activity;
        mContext = context;
        shareCode = code;
        flag = scene;
        this.api = api;
        this.presenter = presenter;
    }

    @Override
    public void success(P2pShareDetailData.PayloadEntity entity) {
        // The cover is removed first, so it is gone even if the steps below throw.
        handler.sendEmptyMessage(0);
        Bitmap bitmap = null;
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            // The code is appended to the payload URL. For example, base "h5/page" with code
            // "AB12" gives "h5/page?code=AB12".
            webpage.webpageUrl = entity.getP2pH5Url() + "?code=" + shareCode;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = entity.getShareTitle();
            msg.description = entity.getShareDescription();
            InputStream imageStream = new URL(entity.getImageShare()).openStream();
            try {
                bitmap = BitmapFactory.decodeStream(imageStream);
            } finally {
                // The inner finally closes the stream right after decoding, even when decoding
                // throws.
                imageStream.close();
            }
            //手动修改图片颜色
            bitmap = BitmapUtil.changeColor(bitmap);
            byte[] bytes = CommonUtils.bmpToByteArray(bitmap, 32);
            msg.thumbData = bytes;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = TRANSACTION;
            req.message = msg;
            if (SEND_WX_TIME_LINE == flag) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            if (SEND_WX_SESSION == flag) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            // The send result is not checked; the count upload below runs whenever sendReq returns
            // without throwing.
            api.sendReq(req);
            // 分享之后上传分享次数
            presenter.uploadShareCount(7);
        } catch (Exception e) {
            // Any exception from building, fetching or sending skips the count upload and is only
            // printed. The popup shows no error in that case.
            e.printStackTrace();
        } finally {
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

    @Override
    public void fail(P2pShareDetailData.PayloadEntity entity, String errorMsg) {
        Message msg = Message.obtain();
        msg.what = 1;
        // Unlike the other share listeners, this one shows the server's own error text rather than
        // a fixed message.
        msg.obj = errorMsg;
        handler.sendMessage(msg);
    }

    @Override
    public void complete() {

    }

}
