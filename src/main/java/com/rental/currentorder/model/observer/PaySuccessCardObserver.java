/*
 * Reacts to pay-success events by hiding the current order card. The holders passed to the
 * constructor supply the click flag and the card container. The IHideCard is told last, after the
 * container is already gone.
 */
package com.rental.currentorder.model.observer;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.rental.theme.event.PaySuccessHideCardEvent;
import com.rental.theme.view.IHideCard;

import rx.Observer;

public class PaySuccessCardObserver implements Observer<PaySuccessHideCardEvent> {

    private IHideCard hideCard;
    private CurrentRentalOrderVarHolder varHolder;
    private CurrentRentalOrderViewHolder viewHolder;

    public PaySuccessCardObserver(IHideCard hideCard, CurrentRentalOrderVarHolder varHolder, CurrentRentalOrderViewHolder viewHolder) {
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
    public void onNext(PaySuccessHideCardEvent paySuccessHideCardEvent) {
        // Null events, and events whose isPaySuccess is false, leave the card untouched.
        // onCompleted and onError also do nothing.
        if (paySuccessHideCardEvent == null) {
            return;
        }
        if (paySuccessHideCardEvent.isPaySuccess()) {
            varHolder.setOrderClick(false);
            FrameLayout parent =   viewHolder.getParent();
            // The same GONE value is reported to the GrowingIO VdsAgent right after it is applied
            // to the container.
            parent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) parent, View.GONE);
            hideCard.hide();
        }
    }
}
