/*
 * State for an order whose charging has ended and is waiting for payment. It shows the end view
 * model with the other margin layout. It replaces the command with a no-op, hides the countdown,
 * and shows the control button with a finished label but disabled. It then records the status and
 * stops the timer.
 */
package com.brarolix.chargeorder.presenter.state;

import android.content.Context;

import com.brarolix.chargeorder.R;
import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.presenter.IRefreshCard;
import com.brarolix.chargeorder.presenter.IUpdateChargeCommand;
import com.brarolix.chargeorder.presenter.command.NoCommand;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.viewmodel.ChargeEndViewModel;

/**
 * 充电结束待支付订单状态
 */

public class ChargeEndState extends AbstractChargeState {

    public ChargeEndState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData viewData) {
        ChargeEndViewModel viewModel = new ChargeEndViewModel(viewData, context);
        chargeCardView.updateShow(viewModel);
        chargeCardView.setOtherMargin();
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateChargeCommand) {
        // Replacing the command with NoCommand keeps an earlier stop-charge command from running
        // on a later press.
        updateChargeCommand.updateCommand(new NoCommand());
        chargeCardView.hideCutDown();
        chargeCardView.updateControlButton(context.getResources().getString(R.string.current_charge_finish_charge_now));
        chargeCardView.disableControlButtonClick();
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData viewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.CHARG_ENG);
        // The view and holder are handed over before cancelTimer, so the controller acts on this
        // card.
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.cancelTimer();
    }
}
