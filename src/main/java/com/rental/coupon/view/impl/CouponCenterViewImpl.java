/*
 * Implements the exchange view by passing loading state to the activity, notices to
 * JMessageNotice, and reading the code from the holder's input field. After success it hides the
 * cover, clears the input, shows the success notice and posts ExchangeSuccessEvent(true) on the
 * default EventBus.
 */
package com.rental.coupon.view.impl;

import com.rental.coupon.R;
import com.rental.coupon.activity.CouponCenterActivity;
import com.rental.coupon.event.ExchangeSuccessEvent;
import com.rental.coupon.view.ICouponCenterView;
import com.rental.coupon.view.holder.CouponViewHolder;
import com.rental.theme.component.JMessageNotice;

import org.greenrobot.eventbus.EventBus;

/**
 * The code exchange in the coupon center: the loading cover, the notices, and after a successful
 * exchange a cleared input and a reload of the unused tab.
 */
public class CouponCenterViewImpl implements ICouponCenterView {
    private CouponCenterActivity activity;
    private CouponViewHolder viewHolder;

    public CouponCenterViewImpl(CouponCenterActivity activity, CouponViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    /**
     * Does the same as hideLoading, so either call ends the cover.
     */
    @Override
    public void complete() {
        activity.hideLoading();
    }

    @Override
    public void showNetError() {
        showMessage(activity.getString(R.string.net_error));
    }

    @Override
    public void showMessage(String text) {
        new JMessageNotice(activity, text).show();
    }

    @Override
    public String getExchangeCode() {
        // Trimmed, so an input of only spaces yields an empty string.
        return viewHolder.getInputCode().getText().toString().trim();
    }

    @Override
    public void exchangeSuccess() {
        activity.hideLoading();
        viewHolder.getInputCode().setText("");
        showMessage(activity.getString(R.string.coupon_exchange_success));
        // Posted last, after the input is cleared and the notice is shown.
        EventBus.getDefault().post(new ExchangeSuccessEvent(true));
    }
}
