/*
 * Shared widget references for the bindings and UserDepositViewImpl; its constructor copies
 * refreshLayout and depositDetail once, so bindViews must run before that view is created.
 */
package com.rental.pay.view.holder;

import android.widget.TextView;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;

/**
 * Holds the four deposit screen widgets. Each field stays null until
 * UserDepositViewBinding.bindViews sets it.
 */
public class UserDepositViewHolder {
    private TextView userDeposit;
    /**
     * Refund button: UserDepositClickBinding attaches its click handler, and UserDepositViewImpl
     * swaps its label, background and clickability.
     */
    private TextView refundDeposit;
    private PullToRefreshLayout refreshLayout;
    /**
     * Both pull-down and pull-up are switched off on this list by the bindings.
     */
    private JRecycleView depositDetail;

    public TextView getUserDeposit() {
        return userDeposit;
    }

    public void setUserDeposit(TextView userDeposit) {
        this.userDeposit = userDeposit;
    }

    public TextView getRefundDeposit() {
        return refundDeposit;
    }

    public void setRefundDeposit(TextView refundDeposit) {
        this.refundDeposit = refundDeposit;
    }

    public PullToRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public JRecycleView getDepositDetail() {
        return depositDetail;
    }

    public void setDepositDetail(JRecycleView depositDetail) {
        this.depositDetail = depositDetail;
    }
}
