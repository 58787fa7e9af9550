/*
 * State for an order that timed out without being rented. It reuses the cancel view model and adds
 * the overtime display. It then hides the order card and posts a hide-button bus event.
 * updateTimer marks the holder as not waiting, records the overtime status and stops the timer.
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
 * 超时未租订单状态
 */

public class OverTimeState extends AbstractChargeState {

    public OverTimeState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData viewData) {
        CancelViewModel viewModel = new CancelViewModel(viewData, context);
        chargeCardView.updateShow(viewModel);
        // showOverTime runs after updateShow, so the overtime display goes on top of the cancel
        // layout.
        chargeCardView.showOverTime();
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateChargeCommand) {
        refreshCard.hideOrderCard();
        HideOrderButtonCommand command = new HideOrderButtonCommand();
        command.setNeedHide(true);
        // These are the same hide steps as CancelState, so both states end with the card and
        // button hidden.
        RxBus.getInstance().send(command);
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData viewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.OVERTIME);
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.cancelTimer();
    }
}
