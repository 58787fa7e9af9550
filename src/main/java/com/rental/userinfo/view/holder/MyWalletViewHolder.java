/*
 * A passive store for the wallet screen's widgets, filled by MyWalletBindingViews.binding() and
 * read through getters; every field is null before that call. Each of the five RelativeLayout
 * fields is a whole row of the wallet, while the TextView fields are children found inside those
 * rows.
 */
package com.rental.userinfo.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyWalletViewHolder {

    /**
     * The rows are typed RelativeLayout because binding casts them so; a row whose root is another
     * type fails with ClassCastException there, not here.
     */
    private RelativeLayout balanceButton;
    private RelativeLayout hkrCoinButton;
    private RelativeLayout couponButton;
    private RelativeLayout deposiButton;
    private RelativeLayout invoiceButton;

    /**
     * Both deposit text views come from the deposit row, the only row whose status view is stored.
     */
    private TextView depositValue;
    private TextView depositStatus;

    /**
     * Value views are kept for the balance, coin and coupon rows; the invoice row has none here
     * because its value view is hidden during binding.
     */
    private TextView balanceValue;
    private TextView hkrCoinValue;
    private TextView couponValue;

    /**
     * The coupon preview list is looked up in the whole wallet view, not inside the coupon row.
     */
    private RecyclerView couponPreviewList;

    public RecyclerView getCouponPreviewList() {
        return couponPreviewList;
    }

    public void setCouponPreviewList(RecyclerView couponPreviewList) {
        this.couponPreviewList = couponPreviewList;
    }

    public RelativeLayout getBalanceButton() {
        return balanceButton;
    }

    public void setBalanceButton(RelativeLayout balanceButton) {
        this.balanceButton = balanceButton;
    }

    public RelativeLayout getHkrCoinButton() {
        return hkrCoinButton;
    }

    public void setHkrCoinButton(RelativeLayout hkrCoinButton) {
        this.hkrCoinButton = hkrCoinButton;
    }

    public RelativeLayout getCouponButton() {
        return couponButton;
    }

    public void setCouponButton(RelativeLayout couponButton) {
        this.couponButton = couponButton;
    }

    public RelativeLayout getDeposiButton() {
        return deposiButton;
    }

    public void setDeposiButton(RelativeLayout deposiButton) {
        this.deposiButton = deposiButton;
    }

    public RelativeLayout getInvoiceButton() {
        return invoiceButton;
    }

    public void setInvoiceButton(RelativeLayout invoiceButton) {
        this.invoiceButton = invoiceButton;
    }

    public TextView getDepositValue() {
        return depositValue;
    }

    public void setDepositValue(TextView depositValue) {
        this.depositValue = depositValue;
    }

    public TextView getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(TextView depositStatus) {
        this.depositStatus = depositStatus;
    }

    public TextView getBalanceValue() {
        return balanceValue;
    }

    public void setBalanceValue(TextView balanceValue) {
        this.balanceValue = balanceValue;
    }

    public TextView getHkrCoinValue() {
        return hkrCoinValue;
    }

    public void setHkrCoinValue(TextView hkrCoinValue) {
        this.hkrCoinValue = hkrCoinValue;
    }

    public TextView getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(TextView couponValue) {
        this.couponValue = couponValue;
    }
}
