/*
 * Shares a driving-score page to WeChat once a network call returns share data, then reports the
 * outcome to a red-packet share view. success runs handleShare, and its boolean result picks
 * shareSuccess or shareFailed; fail always goes to shareFailed. handleShare builds the page
 * address from a fixed base plus the phone number kept in shared preferences. It takes the title,
 * description and image from the data and returns what the SDK's sendReq returns. The report
 * methods post to a Handler, which removes the cover or shows an error and then calls shareFinish.
 */
package com.brarolix.p2pshare.presenter.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soltevio.framework.utils.SharePreferencesUtil;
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

public class DriveScoreShareListener implements OnGetDataListener<ShareConvertData> {

    private Context mContext;
    private IWXAPI api;
    private P2pSharePresenter presenter;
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
                    // This listener keeps no id or scene for the view, so shareFinish gets an
                    // empty id and 0.
                    activity.shareFinish(true,"",0);
                    break;

                case 1:
                    activity.showNetError((String) msg.obj);
                    activity.shareFinish(false,"",0);
                    break;

                default:
                    break;
            }
        }
    };

    public DriveScoreShareListener(IShareRedPacketView activity, Context context, int scene, IWXAPI api, P2pSharePresenter presenter) {
        this.activity = activity;
        mContext = context;
        flag = scene;
        this.api = api;
        this.presenter = presenter;
    }

    @Override
    public void success(ShareConvertData entity) {
        if(handleShare(entity)){
            shareSuccess();
        }else{
            shareFailed();
        }

    }

    @Override
    public void fail(ShareConvertData entity, String errorMsg) {
        shareFailed();
    }

    @Override
    public void complete() {

    }

    private boolean handleShare(ShareConvertData data){
        // Null data fails the share before any network work, and success then posts the error
        // message.
        if (null == data) {
            Log.e("shareOrder", "share data is null");
            return false;
        }

        Bitmap bitmap = null;
        InputStream in = null;
        try {
            String url = "http://wxh5.sharehost.example/popularize/ubi/drivingScore_wx.html";
            // Appends the phone number stored in shared preferences under the key phoneNo, with an
            // empty string passed as the default.
            url += "?phoneNo="+(String)SharePreferencesUtil.get(mContext,"phoneNo","");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = data.getShareTitle();
            msg.description = data.getShareDescription();
            in = new URL(data.getShareImage()).openStream();
            // Unlike the advertisement share, the full decoded image is recolored without first
            // being cut to a thumbnail.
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
            // The SDK's answer becomes this method's result, so success reports a failure when
            // sendReq returns false.
            return api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on both the return path and the exception
            // path.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Reached only after an exception was caught, which success treats as a failed share.
        return false;
    }

    private void shareFailed(){
        // Message 1 carries a fixed error text; the handler shows it and then calls shareFinish
        // with false.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = "分享规则数据获取失败！";
        handler.sendMessage(msg);
    }

    private void shareSuccess(){
        // Message 0 makes the handler remove the cover and call shareFinish with true.
        handler.sendEmptyMessage(0);
    }
}
