/*
 * State for an order waiting to start charging. It applies the wait margin, hides the countdown
 * and shows the wait view model, and leaves the current command unchanged. updateTimer marks the
 * holder as waiting and starts the timer with the order data.
 */
package com.brarolix.chargeorder.presenter.state;

import android.content.Context;

import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.presenter.IRefreshCard;
import com.brarolix.chargeorder.presenter.IUpdateChargeCommand;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.viewmodel.WaitChargeViewModel;

/**
 * 待充电订单状态
 */

public class WaitChargeState extends AbstractChargeState {

    public WaitChargeState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData viewData) {
        chargeCardView.setWaitChargeMargin();
        WaitChargeViewModel viewModel = new WaitChargeViewModel(viewData, context);
        chargeCardView.hideCutDown();
        chargeCardView.updateShow(viewModel);
    }

    /**
     * Leaves whatever command a previous state set in place.
     */
    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateChargeCommand) {

    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData viewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(true);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.WAIT_CHARGE);
        // Unlike the other states, this starts the timer rather than cancelling it, and passes in
        // the order data.
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.startTimer(viewData);
    }
}
