/*
 * Contract through which the response listeners and chain handlers drive the deposit screen. It
 * covers the loading cover, the deposit amount, refund-button states, notices and dialogs, list
 * content and completion. UserDepositViewImpl supplies the Android implementation.
 */
package com.rental.pay.view;

import android.text.Spanned;

import com.rental.pay.data.DepositViewData;

public interface IUserDepositView {
    public void showLoading();
    public void hideLoading();

    public void setDeposit(String money);
    public void setButtonInAccept();
    public void setButtonApplyRefund();
    /**
     * In UserDepositViewImpl this shows the same label as setButtonApplyRefund but leaves the
     * button disabled.
     */
    public void setButtonApplyRefundWithoutClick();

    public void showNoticeMsg(String msg);
    public void showNetError(String msg);

    public void setConfirmEvent(IDialogConfirm dialogConfirm);
    public void showRefundDialog(String message);
    public void showWaitRefundDialog(Spanned message);
    public void showCertificationDialog(String message);
    public void submitSuccess();
    public void hasCurrentOrder(String message);
    public void hasBookOrder(String message);
    public void hasHistoryOrder(String message);
    public void showContent(DepositViewData viewData);
    public void hasNoResult(String msg);
    public void hasPaymentInfo(String msg);

    public void clickRefundDepositActionDataDataGrab();
    public void complete();
    public void refundButtonClickAble(boolean isTrue);
}
