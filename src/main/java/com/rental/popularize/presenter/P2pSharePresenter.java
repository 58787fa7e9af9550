/*
 * Entry point the share screens call for each share action. Apart from uploadShareCount, each
 * request method first shows a loading state or cover on the given view. It then starts the
 * matching P2pShareModel request with a listener that later updates that view. The presenter
 * passes itself into the share listeners, and P2pShareDetailListener calls back uploadShareCount
 * after a send. Only requestShareCode checks connectivity before making its request.
 */
package com.rental.popularize.presenter;

import android.content.Context;

import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.data.ShareConvertData;
import com.brarolix.p2pshare.model.P2pShareModel;
import com.brarolix.p2pshare.presenter.listener.AdvertisementShareListener;
import com.brarolix.p2pshare.presenter.listener.DriveScoreShareListener;
import com.brarolix.p2pshare.presenter.listener.OrderShareListener;
import com.brarolix.p2pshare.presenter.listener.P2pQRCodeListener;
import com.brarolix.p2pshare.presenter.listener.P2pShareDetailListener;
import com.brarolix.p2pshare.presenter.listener.P2pShareListener;
import com.brarolix.p2pshare.utils.CommonUtils;
import com.rental.popularize.view.IShareRedPacketView;
import com.brarolix.p2pshare.view.impl.MyQRCodeViewImpl;
import com.brarolix.p2pshare.view.impl.P2pShareImpl;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.Serializable;

public class P2pSharePresenter implements Serializable {

    private Context mContext;
    private P2pShareModel model;

    public P2pSharePresenter(Context context) {
        mContext = context;
        model = new P2pShareModel(mContext);
    }

    public void requestShareCode(P2pShareImpl view) {
        view.showLoading();
        // Fails early only when both checks report no connection. The view then shows a network
        // error and the no-result view, and no request is made.
        if (!CommonUtils.isConnectInternet(mContext) && !CommonUtils.isWifiConnected(mContext)) {
            view.showNetError();
            view.showNoResultView(true);
            return;
        }
        model.requestShareCode(new P2pShareListener(view, mContext));
    }

    public void requestShareQRCode(MyQRCodeViewImpl view, String shareCode) {
        // The layer view must be non-null here. P2pQRCodeListener hides this loading indicator in
        // both of its callbacks.
        view.getLayerView().showOrderLoading();
        model.requestShareQRCode(new P2pQRCodeListener(view, mContext),shareCode);
    }

    public void requestShareDetail(BottomPopupWindow shareWindow, String shareCode, int scene, IWXAPI api) {
        shareWindow.addCover();
        // The listener receives this presenter so it can upload the share count once the share is
        // sent.
        model.requestShareDetail(new P2pShareDetailListener(shareWindow, mContext, shareCode, scene, api, this));
    }

    public void uploadShareCount(int smsType) {
        model.uploadShareCount(smsType);
    }

    public void shareRedPacket(IShareRedPacketView shareView, String id, String shareType, ShareConvertData data,int scene, IWXAPI api) {
        shareView.addCover();
        // The data goes to the listener as the share content, while id, shareType and scene go to
        // the model request.
        model.shareRedPacket(new OrderShareListener(shareView, mContext, data, scene, api, this), id, shareType, scene);
    }

    public void shareAdvertisement(BottomPopupWindow shareWindow, String type, ShareConvertData data, int scene, IWXAPI api) {
        shareWindow.addCover();
        model.shareAdvertisement(new AdvertisementShareListener(shareWindow, mContext, scene, api, this), type, data, scene);
    }

    public void shareTripRedPacket(IShareRedPacketView shareView, ShareConvertData data, int scene, IWXAPI api){
        shareView.addCover();
        // Uses the same OrderShareListener as shareRedPacket, but the model request here takes
        // only the listener.
        model.shareTripRedPacket(new OrderShareListener(shareView,mContext,data,scene,api,this));
    }

    public void shareDriveScore(IShareRedPacketView shareView, ShareConvertData data, int scene, IWXAPI api){
        shareView.addCover();
        // The data goes to the model, and DriveScoreShareListener shares what the model hands
        // back.
        model.shareDriveScore(new DriveScoreShareListener(shareView,mContext,scene,api,this),data);
    }

}
