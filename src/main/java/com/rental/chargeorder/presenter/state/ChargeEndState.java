/*
 * Charging has finished but the order is not yet payable. The card shows a ChargeEndViewModel with
 * the other margin, the button gets NoCommand and the current_charge_finish_charge_now label and
 * is disabled, and the timer is cancelled. CHARG_ENG is recorded as the status, and WaitPayState
 * checks it to open payment automatically.
 */
package com.rental.chargeorder.presenter.state;

import android.content.Context;

import com.rental.chargeorder.R;
import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.presenter.IUpdateChargeCommand;
import com.rental.chargeorder.presenter.command.NoCommand;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.viewmodel.ChargeEndViewModel;

/**
 * 类描述：充电已结束状态
 */

public class ChargeEndState extends AbstractChargeState {
    public ChargeEndState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData orderViewData) {
        ChargeEndViewModel chargeEndViewModel = new ChargeEndViewModel(orderViewData, context);
        chargeCardView.updateShow(chargeEndViewModel);
        chargeCardView.setOtherMargin();
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateViewCommand) {
        // NoCommand plus disableControlButtonClick makes the button inert in this state.
        updateViewCommand.updateCommand(new NoCommand());
        chargeCardView.hideCutDown();
        chargeCardView.updateControlButton(context.getResources().getString(R.string.current_charge_finish_charge_now));
        chargeCardView.disableControlButtonClick();
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData orderViewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(false);
        // WaitPayState reads this value before overwriting it. Going from here to WaitPayState is
        // what triggers the automatic toPay().
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.CHARG_ENG);
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.cancelTimer();
    }
}
