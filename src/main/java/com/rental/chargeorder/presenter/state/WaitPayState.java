/*
 * Handles an order waiting for payment. It shows a WaitPayViewModel with the other margin, binds
 * the button to ToPayCommand under the current_charge_pay_now label, and enables it. It records
 * WAIT_PAY as the status, cancels the timer, and is the only shown state with its own title.
 */
package com.rental.chargeorder.presenter.state;

import android.content.Context;

import com.rental.chargeorder.R;
import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.presenter.IUpdateChargeCommand;
import com.rental.chargeorder.presenter.command.ToPayCommand;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.viewmodel.WaitPayViewModel;

/**
 * 类描述：待支付状态
 */
public class WaitPayState extends AbstractChargeState {
    public WaitPayState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData orderViewData) {
        chargeCardView.setOtherMargin();
        WaitPayViewModel waitPayViewModel = new WaitPayViewModel(orderViewData, context);
        chargeCardView.hideCutDown();
        chargeCardView.updateShow(waitPayViewModel);
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateViewCommand) {
        // A press now opens payment directly through the card view, with no confirmation.
        updateViewCommand.updateCommand(new ToPayCommand(chargeCardView));
        chargeCardView.updateControlButton(context.getResources().getString(R.string.current_charge_pay_now));
        chargeCardView.allowControlButtonClick();
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData orderViewData, ChargeCardVarHolder varHolder) {
        varHolder.setWaitRental(false);
        // Payment opens automatically only on a move from CHARG_ENG, so the check must run before
        // the status is overwritten with WAIT_PAY. For example, ChargeEndState followed by
        // WaitPayState calls toPay() once. A second WaitPayState update then sees WAIT_PAY and
        // does not reopen payment.
        if (varHolder.getCurrentStatus() == CurrentChargeOrderStatus.CHARG_ENG) {
            chargeCardView.toPay();
        }
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.WAIT_PAY);
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.cancelTimer();
    }

    @Override
    public void updateTitle(ChargeCardVarHolder varHolder) {
        // Replaces the default charge_card_shop title from AbstractChargeState with
        // charge_card_wait_pay.
        varHolder.setOrderStatus(context.getResources().getString(R.string.charge_card_wait_pay));
    }
}
