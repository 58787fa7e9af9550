/*
 * Handles an order waiting for charging to begin. Among the shown states it alone sets waitRental
 * true and starts the timer, passing the order data to startTimer. It records WAIT_CHARGE as the
 * status and shows a WaitChargeViewModel with the wait-charge margin and the countdown hidden.
 */
package com.rental.chargeorder.presenter.state;

import android.content.Context;

import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.presenter.IUpdateChargeCommand;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.viewmodel.WaitChargeViewModel;

/**
 * 类描述：待充电状态
 */
public class WaitChargeState extends AbstractChargeState {
    public WaitChargeState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData orderViewData) {
        chargeCardView.setWaitChargeMargin();
        WaitChargeViewModel waitChargeViewModel = new WaitChargeViewModel(orderViewData, context);
        chargeCardView.hideCutDown();
        chargeCardView.updateShow(waitChargeViewModel);
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateViewCommand) {

    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData orderViewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(true);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.WAIT_CHARGE);
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        // The view and holder are set before startTimer, so the timer works with this card's view
        // and holder.
        timerController.startTimer(orderViewData);
    }
}
