/*
 * Forwards the rechargeable card view interface to the activity that owns it. Loading, messages
 * and network errors go straight to the activity, and a recharge request goes to the activity's
 * presenter. A refused card shows a hint dialog built from the payload's title and content. A good
 * card opens the success page with the payload's amount and closes this page.
 */
package com.rental.personal.view.impl;

import android.content.Intent;

import com.rental.personal.activity.RechargeableCardActivity;
import com.rental.personal.activity.RechargeableCardSuccessActivity;
import com.rental.personal.view.IRechargeableCardView;
import com.rental.theme.component.RechargeableCardHintDialog;
import com.rental.theme.event.JConfirmEvent;
import com.soltevio.netmodule.bean.recharge.response.RechargeableCardResponseData;

/**
 * The rechargeable card page's answers: a hint for a refused card, the success page for a good one.
 */
public class RechargeableCardViewImpl implements IRechargeableCardView {
    /**
     * Every method goes through this activity, so it must stay the live page that created this
     * view.
     */
    private RechargeableCardActivity activity;

    public RechargeableCardViewImpl(RechargeableCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showNetError() {
        activity.showNetError();
    }

    @Override
    public void showAlert(RechargeableCardResponseData.PayloadBean payloadBean) {
        // Each call builds a new dialog, so each refusal shows a hint with its own title and
        // content.
        RechargeableCardHintDialog dialog = new RechargeableCardHintDialog();
        dialog.setTitle(payloadBean.getTitle());
        dialog.setSubTitle(payloadBean.getContent());
        dialog.setCancel("\u77e5\u9053\u4e86");
        // The hint only closes; the event is there because the dialog ignores clicks without one.
        dialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
            }

            @Override
            public void executeCancel() {
            }

            @Override
            public void executeMiddle() {
            }
        });
        // The tag names this dialog in the activity's fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "rechargeableCardHint");
    }

    @Override
    public void recharge(String amount, String requestCode) {
        // The view hands the recharge back to the activity's presenter, passing the amount and
        // request code through unchanged.
        activity.getPresenter().recharge(amount, requestCode);
    }

    @Override
    public void showLoading() {
        activity.showLoading();
    }

    @Override
    public void hideLoading() {
        activity.hideLoading();
    }

    @Override
    public void rechargeSuccess(RechargeableCardResponseData.PayloadBean payloadBean) {
        Intent intent = new Intent(activity, RechargeableCardSuccessActivity.class);
        // Only the amount is passed on, under the key the success activity declares.
        intent.putExtra(RechargeableCardSuccessActivity.INTENT_REQUEST_ACCOUNT, payloadBean.getAmount());
        activity.startActivity(intent);
        // Finishing after starting the success page takes the card entry page off the back stack,
        // so pressing back on the success page does not return to it.
        activity.finish();
    }

    @Override
    public void showMessage(String message) {
        activity.showMessage(message);
    }
}
