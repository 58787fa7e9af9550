/*
 * Reacts to pay-success hide-card events as an RxJava Observer. When an event reports success, it
 * clears the order-click flag in the shared variable holder, hides the card's main content frame,
 * reports that change to the GrowingIO tracking agent and then asks the injected IHideCard to hide
 * the card. Events that do not report success are ignored, and completion and error signals do
 * nothing.
 */
package com.brarolix.chargeorder.observer;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.event.PaySuccessHideCardEvent;
import com.prilanex.theme.view.IHideCard;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.view.holder.ChargeCardViewHolder;

import rx.Observer;

public class PaySuccessCardObserver implements Observer<PaySuccessHideCardEvent> {
    private IHideCard hideCard;
    private ChargeCardViewHolder viewHolder;
    private ChargeCardVarHolder varHolder;

    public PaySuccessCardObserver(IHideCard hideCard, ChargeCardVarHolder varHolder,ChargeCardViewHolder viewHolder) {
        this.hideCard = hideCard;
        this.varHolder = varHolder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(PaySuccessHideCardEvent hideCardEvent) {
        if(hideCardEvent.isPaySuccess()){
            // When this holder is the one ChargeCardPresenter uses, clearing the flag makes its
            // setViewModel skip the title-status update.
            varHolder.setOrderClick(false);
            FrameLayout frameLayout = viewHolder.getMainContent();
            frameLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(frameLayout, View.GONE);

            hideCard.hide();
        }

    }
}
