/*
 * State for a cancelled order. It shows the card with a cancel view model. Instead of setting a
 * new command, it hides the order card and posts a hide-button bus event. In updateTimer it marks
 * the holder as not waiting, records the cancel status and stops the timer.
 */
package com.brarolix.chargeorder.presenter.state;

import android.content.Context;

import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.event.HideOrderButtonCommand;
import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.presenter.IRefreshCard;
import com.brarolix.chargeorder.presenter.IUpdateChargeCommand;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.viewmodel.CancelViewModel;

/**
 * 取消订单状态
 */

public class CancelState extends AbstractChargeState {

    public CancelState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData viewData) {
        CancelViewModel viewModel = new CancelViewModel(viewData, context);
        chargeCardView.updateShow(viewModel);
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateChargeCommand) {
        refreshCard.hideOrderCard();
        HideOrderButtonCommand command = new HideOrderButtonCommand();
        command.setNeedHide(true);
        RxBus.getInstance().send(command);
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData viewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.CANCEL);
        // The controller gets the current view and holder before cancelTimer, so it acts on this
        // card's state.
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.cancelTimer();
    }

}
