/*
 * Handles an order that is charging. The card shows a ChargingViewModel with the countdown hidden.
 * The button is labelled current_charge_finish_charge, enabled, and bound to a StopChargeCommand.
 * CHARGING is recorded as the status and the timer is cancelled.
 */
package com.rental.chargeorder.presenter.state;

import android.content.Context;

import com.rental.chargeorder.R;
import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.model.StopChargeModel;
import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.presenter.IUpdateChargeCommand;
import com.rental.chargeorder.presenter.command.StopChargeCommand;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.viewmodel.ChargingViewModel;

public class ChargingState extends AbstractChargeState {
    public ChargingState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData orderViewData) {
        chargeCardView.setOtherMargin();
        chargeCardView.hideCutDown();
        ChargingViewModel chargingViewModel = new ChargingViewModel(orderViewData, context);
        chargeCardView.updateShow(chargingViewModel);
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateViewCommand) {
        // A new StopChargeModel and StopChargeCommand are built on each updateCommand call, using
        // this state's view and the given refreshCard. A stop therefore refreshes the card that
        // installed it.
        StopChargeModel stopChargeModel = new StopChargeModel(context);
        updateViewCommand.updateCommand(new StopChargeCommand(stopChargeModel,chargeCardView,refreshCard));
        chargeCardView.updateControlButton(context.getResources().getString(R.string.current_charge_finish_charge));
        // Re-enables the button, which ChargeEndState and a successful stop disable.
        chargeCardView.allowControlButtonClick();
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData orderViewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.CHARGING);
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        // Cancelling here stops the timer that WaitChargeState starts, once charging has begun.
        timerController.cancelTimer();
    }
}
