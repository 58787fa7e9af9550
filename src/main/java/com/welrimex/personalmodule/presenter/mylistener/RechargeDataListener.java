/*
 * Delivers the recharge rule response to RechargeViewImpl. On both success and failure,
 * RechargeActivity.removeCover runs first, before the rules or the error are shown. The
 * constructor casts its arguments to these concrete classes, so any other context or view type
 * throws ClassCastException.
 */
package com.welrimex.personalmodule.presenter.mylistener;

import android.content.Context;

import com.welrimex.personalmodule.activity.RechargeActivity;
import com.welrimex.personalmodule.view.IRechargeView;
import com.welrimex.personalmodule.view.impl.RechargeViewImpl;
import com.soltevio.netmodule.bean.personal.RechargeData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class RechargeDataListener implements OnGetDataListener<RechargeData> {

    private RechargeViewImpl mView;
    private RechargeActivity activity;

    public RechargeDataListener(IRechargeView mView, Context context) {
        this.activity = (RechargeActivity) context;
        this.mView = (RechargeViewImpl) mView;
    }

    @Override
    public void success(RechargeData data) {
        activity.removeCover();
        mView.showRechargeRule(data);
    }

    @Override
    public void fail(RechargeData data, String errorMsg) {
        activity.removeCover();
        mView.showNetError();
    }

    @Override
    public void complete() {
    }
}
