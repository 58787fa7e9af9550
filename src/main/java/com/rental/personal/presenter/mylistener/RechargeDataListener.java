/*
 * Receives the result of the recharge-rule request. On success or failure it first removes the
 * activity's cover, then shows either the returned rules or a network error; complete does
 * nothing. The constructor casts its arguments to RechargeActivity and RechargeViewImpl, so
 * passing any other Context or IRechargeView throws ClassCastException at construction.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;

import com.soltevio.netmodule.bean.personal.RechargeData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.personal.activity.RechargeActivity;
import com.rental.personal.view.IRechargeView;
import com.rental.personal.view.impl.RechargeViewImpl;

/**
 * Description :充值规则回调
 */
public class RechargeDataListener implements OnGetDataListener<RechargeData>{
    private RechargeActivity mContext;
    private RechargeViewImpl mView;

    public RechargeDataListener(IRechargeView mView,Context mContext) {
        this.mContext = (RechargeActivity) mContext;
        this.mView = (RechargeViewImpl) mView;
    }

    @Override
    public void success(RechargeData rechargeData) {
        mContext.removeCover();
        mView.showRechargeRule(rechargeData);
    }

    @Override
    public void complete() {

    }

    @Override
    public void fail(RechargeData data, String error) {
        mContext.removeCover();
        mView.showNetError();
    }
}
