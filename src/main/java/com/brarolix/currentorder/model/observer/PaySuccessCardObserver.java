/*
 * On a payment-success event, hides the current rental order card. It marks the order as not
 * clickable in the shared variable holder, hides the card's parent container, reports that change
 * to VdsAgent, then asks the IHideCard callback to hide. The three collaborators come from the
 * constructor and are used without null checks, so they must be non-null before events arrive.
 */
package com.brarolix.currentorder.model.observer;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.event.PaySuccessHideCardEvent;
import com.prilanex.theme.view.IHideCard;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;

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
    public void onNext(PaySuccessHideCardEvent event) {
        if (event != null) {
            if (event.isPaySuccess()) {
                // The flag is cleared before any view change, so the holder already reports the
                // order as not clickable when hideCard.hide runs.
                varHolder.setOrderClick(false);
                FrameLayout parent = viewHolder.getParent();
                parent.setVisibility(View.GONE);
                // Passes the same parent and GONE value to VdsAgent right after setting them.
                VdsAgent.onSetViewVisibility(parent, View.GONE);
                hideCard.hide();
            }
        }
    }
}
