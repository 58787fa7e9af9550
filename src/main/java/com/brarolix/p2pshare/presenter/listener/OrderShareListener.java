/*
 * Shares an order's red-packet page to WeChat after a network call, which returns no payload,
 * confirms the share. The content comes from the ShareConvertData given to the constructor, not
 * from the callback. success calls handleShare and reports success only when the SDK accepts the
 * request. fail, and any problem while sending, posts the error message instead. The Handler then
 * removes the cover or shows the error, and calls shareFinish with the stored data's id and the
 * scene flag.
 */
package com.brarolix.p2pshare.presenter.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.data.ShareConvertData;
import com.rental.popularize.presenter.P2pSharePresenter;
import com.brarolix.p2pshare.utils.BitmapUtil;
import com.brarolix.p2pshare.utils.CommonUtils;
import com.rental.popularize.view.IShareRedPacketView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class OrderShareListener implements OnGetDataListener<EmptyData> {
    private Context mContext;
    private IWXAPI api;
    private P2pSharePresenter presenter;
    /**
     * Supplies the page address, title, description, image and the id later passed to shareFinish.
     * It is set once, in the constructor.
     */
    private ShareConvertData shareData;
    private int flag;
    private IShareRedPacketView activity;
    public static final String TRANSACTION = "webpage";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    activity.removeCover();
                    // Passes the stored data's id and the scene flag along with the result.
                    activity.shareFinish(true, shareData.getId(),flag);
                    break;

                case 1:
                    activity.showNetError((String) msg.obj);
                    activity.shareFinish(false,shareData.getId(),flag);
                    break;

                default:
                    break;
            }
        }
    };

    public OrderShareListener(IShareRedPacketView activity, Context context,ShareConvertData shareData, int scene, IWXAPI api, P2pSharePresenter presenter) {
        this.activity = activity;
        mContext = context;
        this.shareData = shareData;
        flag = scene;
        this.api = api;
        this.presenter = presenter;
    }

    @Override
    public void success(EmptyData entity) {
        // The callback's EmptyData is ignored. Only the server's success triggers sharing the
        // stored data.
        if(handleShare()){
            shareSuccess();
        }else{
            shareFailed();
        }

    }

    @Override
    public void fail(EmptyData entity, String errorMsg) {
        shareFailed();
    }

    @Override
    public void complete() {

    }

    private boolean handleShare(){
        // Null share data fails the share before any network work.
        if (null == shareData) {
            Log.e("shareOrder", "share data is null");
            return false;
        }

        Bitmap bitmap = null;
        InputStream in = null;
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareData.getShareUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareData.getShareTitle();
            msg.description = shareData.getShareDescription();
            in = new URL(shareData.getShareImage()).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            //手动修改图片颜色
            bitmap = BitmapUtil.changeColor(bitmap);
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
            // The SDK's result decides whether success calls shareSuccess or shareFailed.
            return api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return false;
    }

    private void shareFailed(){
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = "分享规则数据获取失败！";
        handler.sendMessage(msg);
    }

    private void shareSuccess(){
        handler.sendEmptyMessage(0);
    }
}
