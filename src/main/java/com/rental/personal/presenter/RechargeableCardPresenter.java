/*
 * Connects the card recharge screen to RechargeModel. A recharge shows the loading state and then
 * hands the secret and request id to the model, with a listener that holds the same view and
 * context.
 */
package com.rental.personal.presenter;

import android.content.Context;

import com.rental.personal.model.RechargeModel;
import com.rental.personal.view.IRechargeableCardView;

/**
 * Recharges the balance with a rechargeable card's secret.
 */
public class RechargeableCardPresenter {
    private Context mContext;
    private IRechargeableCardView rechargeableCardView;
    private RechargeModel model;

    public RechargeableCardPresenter(Context context, IRechargeableCardView rechargeableCardView) {
        this.mContext = context;
        this.rechargeableCardView = rechargeableCardView;
        // The model is built from the same context the presenter keeps, so both the model and the
        // listener work against one context.
        model = new RechargeModel(context);
    }

    public void recharge(String cardSecret, String requestId) {
        // Loading is shown before the request starts, so it is already visible when the listener
        // is called.
        rechargeableCardView.showLoading();
        model.rechargeForRechargeableCard(new RechargeForRechargeableCardDataListener(rechargeableCardView, mContext), cardSecret, requestId);
    }
}
