/*
 * Requests the recharge rules: the context must be a RechargeActivity, whose cover is added before
 * RechargeModel sends the request, and the reply goes to a RechargeDataListener that holds the
 * view and the context.
 */
package com.rental.personal.presenter;

import android.content.Context;

import com.rental.personal.activity.RechargeActivity;
import com.rental.personal.model.RechargeModel;
import com.rental.personal.presenter.mylistener.RechargeDataListener;
import com.rental.personal.view.impl.RechargeViewImpl;

/**
 * @description 充值视图请求规则
 */

public class RechargePresenter {
    private Context mContext;
    private RechargeViewImpl rechargeViewImpl;
    private RechargeModel rechargeModel;
    private RechargeActivity activity;
    public RechargePresenter(Context context, RechargeViewImpl rechargeView) {
        this.rechargeViewImpl = rechargeView;
        this.mContext = context;
        // Throws ClassCastException when the context is not a RechargeActivity, so a wrong context
        // fails at construction rather than later in showRechargeRule.
        activity = (RechargeActivity) mContext;
        rechargeModel = new RechargeModel(mContext);
    }

    public void showRechargeRule(){
        activity.addCover();
        rechargeModel.requestRechargeRule(new RechargeDataListener(rechargeViewImpl,mContext));
    }
}
