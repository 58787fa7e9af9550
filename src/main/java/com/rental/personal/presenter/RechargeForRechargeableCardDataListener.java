/*
 * Receives the outcome of a rechargeable-card recharge request and drives an
 * IRechargeableCardView: every result first hides the loading indicator, success hands the payload
 * to rechargeSuccess, and failures are sorted by response code.
 */
package com.rental.personal.presenter;

import android.content.Context;

import com.rental.personal.view.IRechargeableCardView;
import com.soltevio.netmodule.bean.recharge.response.RechargeableCardResponseData;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * @description 请求充值接口返回监听
 */

class RechargeForRechargeableCardDataListener implements OnGetDataListener<RechargeableCardResponseData> {
    private IRechargeableCardView rechargeViewImpl;
    private Context context;

    public RechargeForRechargeableCardDataListener(IRechargeableCardView rechargeViewImpl, Context context) {
        this.rechargeViewImpl = rechargeViewImpl;
        this.context = context;
    }

    @Override
    public void success(RechargeableCardResponseData datas) {
        rechargeViewImpl.hideLoading();
        rechargeViewImpl.rechargeSuccess(datas.getPayload());
    }

    @Override
    public void fail(RechargeableCardResponseData datas, String message) {
        rechargeViewImpl.hideLoading();
        // With no response object there is no code to inspect, so the generic network error is
        // shown.
        if(datas == null){
            rechargeViewImpl.showNetError();
            return;
        }
        // Code 700 shows the server description as a message, and 701 shows the payload as an
        // alert only when a payload exists; a 701 without a payload and every other code fall back
        // to the network error.
        if(datas.getCode() == 700){
            rechargeViewImpl.showMessage(datas.getDescription());
        }else if(datas.getCode() == 701 && datas.getPayload()!=null){
            rechargeViewImpl.showAlert(datas.getPayload());
        }else{
            rechargeViewImpl.showNetError();
        }
    }

    /**
     * Nothing is needed on completion, since success and fail both already hide loading.
     */
    @Override
    public void complete() {

    }
}
