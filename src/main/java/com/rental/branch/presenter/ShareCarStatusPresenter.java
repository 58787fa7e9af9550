/*
 * Fetches the share-car configuration and checks for an existing share-car order through
 * ShareCarStatusModel. Each method passes only successful results on to IShareCarView.
 */
package com.rental.branch.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.rentalandsale.ShareCarConfigData;
import com.soltevio.netmodule.bean.sharecar.CheckShareCarData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.view.IShareCarView;
import com.rental.branch.model.ShareCarStatusModel;

public class ShareCarStatusPresenter {

    /**
     * Built from the context in the constructor and used by both requests.
     */
    private ShareCarStatusModel shareCarStatusModel;
    private IShareCarView  iShareCarView;

    public ShareCarStatusPresenter(Context context,IShareCarView  iShareCarView){

        shareCarStatusModel = new ShareCarStatusModel(context);
        this.iShareCarView = iShareCarView;


    }

    public void getShareCarStatus(){
        // Only success reaches the view, with the login/logout share status; on failure the view
        // is not told.
        shareCarStatusModel.requestShareCarStatus(new OnGetDataListener<ShareCarConfigData>() {
            @Override
            public void success(ShareCarConfigData data) {
                iShareCarView.setShareStatusAfterLoginOrLogOut(data);

            }

            @Override
            public void fail(ShareCarConfigData data, String msg) {

            }

            @Override
            public void complete() {

            }
        });
    }

    public void requestExistenceOrders(){
        // The model returns the payload bean directly, and success opens the order detail with it.
        // Failure and completion do nothing.
        shareCarStatusModel.checkShareCarOrder(new OnGetDataListener<CheckShareCarData.PayloadBean>() {
            @Override
            public void success(CheckShareCarData.PayloadBean data) {
                iShareCarView.goToShareOrderDetail(data);
            }

            @Override
            public void fail(CheckShareCarData.PayloadBean data, String msg) {

            }

            @Override
            public void complete() {

            }
        });
    }
}
