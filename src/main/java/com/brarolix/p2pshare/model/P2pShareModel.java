/*
 * Wraps the share API calls behind OnGetDataListener callbacks, using the api and context
 * inherited from BaseModel. Each method that makes a request runs it on the io scheduler and
 * handles the answer on the main thread. Each answer arrives in onHandle with its ServerCode, and
 * is turned into success or fail on the given listener. uploadShareCount has no listener and drops
 * every outcome. The last three share methods make no request and answer the listener at once, on
 * the caller's thread.
 */
package com.brarolix.p2pshare.model;

import android.content.Context;

import com.brarolix.p2pshare.model.observer.base.ShareBaseObserver;
import com.brarolix.p2pshare.view.data.P2pShareViewData;
import com.rental.popularize.data.ShareConvertData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.p2pshare.P2pQRCodeData;
import com.soltevio.netmodule.bean.p2pshare.P2pShareData;
import com.soltevio.netmodule.bean.p2pshare.P2pShareDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests of the invite (p2p) share: the user's share code, its QR code, the share page detail,
 * the share counter and the order red-packet share. Every answer comes on the main thread.
 */
public class P2pShareModel extends BaseModel {

    public P2pShareModel(Context context) {
        super(context);
    }

    /**
     * The listener always gets success, even when the server code is not success, so the caller
     * must check isSuccess on the view data.
     */
    public void requestShareCode(final OnGetDataListener<P2pShareViewData> listener) {
        api.getShareCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareObserver<P2pShareData>() {
                    @Override
                    public void onHandle(P2pShareData data, ServerCode code) {
                        P2pShareViewData viewData = new P2pShareViewData();
                        // isSuccess is true only when the code is CODE_SUCCESS and a payload is
                        // present; a missing payload alone makes it false.
                        viewData.setSuccess(code == ServerCode.CODE_SUCCESS && data.getPayload() != null);
                        // Fields are copied whenever a payload exists, so an answer that is not a
                        // success but carries a payload still fills them while success stays
                        // false.
                        if (data.getPayload() != null) {
                            viewData.setShareCode(data.getPayload().getShareCode());
                            viewData.setImageUrlTop(data.getPayload().getImageUrlTop());
                            viewData.setImageUrlBottom(data.getPayload().getImageUrlBottom());
                            viewData.setRuleExplain(data.getPayload().getRuleExplain());
                        }
                        listener.success(viewData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends in fail with null data and empty text, as in the other
                        // requests, so callers cannot tell a network error from an empty server
                        // message.
                        listener.fail(null, "");
                    }
                });
    }

    /**
     * success gets the QR picture as Base64 text.
     */
    public void requestShareQRCode(final OnGetDataListener<String> listener, String shareCode) {
        api.getMyShareQRCode(shareCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareObserver<P2pQRCodeData>() {
                    @Override
                    public void onHandle(P2pQRCodeData data, ServerCode code) {
                        // All three checks must pass; a success code whose payload lacks qrCode
                        // still goes to fail with the code's message.
                        if (code == ServerCode.CODE_SUCCESS && data.getPayload() != null && data.getPayload().getQrCode() != null) {
                            listener.success(data.getPayload().getQrCode());
                        } else {
                            listener.fail(null, code.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }
                });
    }

    public void requestShareDetail(final OnGetDataListener<P2pShareDetailData.PayloadEntity> listener) {
        api.getShareDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareObserver<P2pShareDetailData>() {
                    @Override
                    public void onHandle(P2pShareDetailData data, ServerCode code) {
                        if (code == ServerCode.CODE_SUCCESS && data.getPayload() != null) {
                            listener.success(data.getPayload());
                        } else {
                            // The server's own description becomes the fail message, or empty text
                            // when it has none, rather than the ServerCode message used elsewhere.
                            listener.fail(null, data.getDescription() == null ? "" : data.getDescription());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }
                });
    }

    /**
     * Counts one share of the signed-in user; smsType tells the way it was shared.
     */
    public void uploadShareCount(int smsType) {
        // The share way is sent under the key "sys", and the user id is read from shared
        // preferences, with empty text when none is stored.
        Map<String, Integer> params = new HashMap<>();
        params.put("sys", smsType);
        api.uploadShareCount(SharePreferencesUtil.get(context, "userId", "").toString(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareObserver<EmptyData>() {
                    // Both the answer and any error are dropped, so the caller never learns
                    // whether the count was recorded.
                    @Override
                    public void onHandle(EmptyData data, ServerCode code) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Tells the server the order's red packet is being shared; success lets the share go ahead.
     */
    public void shareRedPacket(final OnGetDataListener<EmptyData> listener, String id, String shareType, int scene) {
        // scene is sent as decimal text under "shareWay", so scene 1 becomes "1".
        Map<String, String> params = new HashMap<>();
        params.put("shareType", shareType);
        params.put("shareWay", String.valueOf(scene));
        api.shareRedPacket(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareObserver<EmptyData>() {
                    @Override
                    public void onHandle(EmptyData data, ServerCode code) {
                        if (code == ServerCode.CODE_SUCCESS) {
                            listener.success(data);
                        } else {
                            // When the code is not success, the data is still handed to fail,
                            // together with the code's message.
                            listener.fail(data, code.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }
                });
    }

    /**
     * The advertisement's share content came with the ad; it is handed on as it is.
     */
    public void shareAdvertisement(OnGetDataListener<ShareConvertData> listener, String type, ShareConvertData data, int scene) {
        // A null data fails with empty text; otherwise the same object goes straight to success.
        if (data != null) {
            listener.success(data);
        } else {
            listener.fail(null, "");
        }
    }

    /**
     * The trip's red packet needs no request: its content came with the order.
     */
    public void shareTripRedPacket(OnGetDataListener<EmptyData> listener) {
        listener.success(new EmptyData());
    }

    /**
     * data is passed on without a check, so a null data reaches success as null.
     */
    public void shareDriveScore(OnGetDataListener<ShareConvertData> listener, ShareConvertData data) {
        listener.success(data);
    }

    /**
     * Supplies the empty onCompleted, so each request above only implements onHandle and onError.
     */
    private abstract static class ShareObserver<T extends com.soltevio.netmodule.bean.ResponseDataBean> extends ShareBaseObserver<T> {
        @Override
        public void onCompleted() {
        }
    }
}
