/*
 * Closes the order card when a PaySuccessHideCardEvent reports success. Events with isPaySuccess
 * false are ignored, as are completion and errors.
 */
package com.brarolix.currentorder.observer;

import android.view.View;

import com.prilanex.theme.event.PaySuccessHideCardEvent;
import com.prilanex.theme.view.IHideCard;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;

import rx.Observer;

/**
 * 支付成功消息的修改
 *
 * 1、oredrClick置为false
 * 2、隐藏订单视图
 * 3、hideCard
 */

public class PaySuccessCardObserver implements Observer<PaySuccessHideCardEvent> {

    private IHideCard hideCard;
    private CurrentRentalOrderVarHolder varHolder;
    private CurrentRentalOrderViewHolder viewHolder;

    public PaySuccessCardObserver(IHideCard hideCard,CurrentRentalOrderVarHolder varHolder,CurrentRentalOrderViewHolder viewHolder) {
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
        if(event.isPaySuccess()){
            // Clearing orderClick means OrderCardDataListener skips both its doAfter callback and
            // its failure teardown, because each requires this flag.
            varHolder.setOrderClick(false);
            // The main content is hidden before hideCard.hide is called.
            viewHolder.getMainContent().setVisibility(View.GONE);
            hideCard.hide();
        }
    }
}
