/*
 * Carries out the deposit return page's view calls on the activity and the holder. Loading adds or
 * removes the activity's cover, and errors and success appear as JMessageNotice messages built
 * from string resources. The three button states differ only in label and enabled flag: can return
 * is the return label and enabled, in accept is its own label and disabled, and the third is the
 * return label but disabled.
 */
package com.rental.userinfo.view.impl;

import com.brarolix.userinfo.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.userinfo.activity.ReturnDepositActivity;
import com.rental.userinfo.view.IReturnDepositView;
import com.rental.userinfo.view.holder.ReturnDepositViewHolder;

/**
 * Deposit return page: the deposit, and the button's state (can return, grey when there is nothing
 * to return, or the refund being handled).
 */
public class ReturnDepositViewImpl implements IReturnDepositView {
    private ReturnDepositActivity activity;
    private ReturnDepositViewHolder holder;

    public ReturnDepositViewImpl(ReturnDepositActivity activity, ReturnDepositViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(activity, activity.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void submitSuccess() {
        // The button is disabled before the notice shows, so the deposit cannot be applied for a
        // second time while the notice is up.
        setButtonInAccept();
        new JMessageNotice(activity, activity.getResources().getString(R.string.return_deposi_applied)).show();
    }

    @Override
    public void setDeposi(String moneySymbol) {
        // The text is shown as given; any money symbol or formatting must already be in it.
        holder.getDeposi().setText(moneySymbol);
    }

    @Override
    public void setButtonInAccept() {
        holder.getRenturnDeposiButton().setText(R.string.return_deposi_in_accept);
        holder.getRenturnDeposiButton().setEnabled(false);
    }

    @Override
    public void setButtonCanReturn() {
        holder.getRenturnDeposiButton().setText(R.string.return_deposi);
        holder.getRenturnDeposiButton().setEnabled(true);
    }

    @Override
    public void setButtonCanReturnGrey() {
        holder.getRenturnDeposiButton().setText(R.string.return_deposi);
        holder.getRenturnDeposiButton().setEnabled(false);
    }
}
