/*
 * Handles a reservation that has timed out. It follows the same steps as CancelState: a
 * CancelViewModel is shown, the card is hidden, a HideOrderButtonCommand with needHide true is
 * posted on the default EventBus, and the timer is cancelled. It also calls showOverTime and
 * records OVERTIME rather than CANCEL.
 */
package com.rental.chargeorder.presenter.state;

import android.content.Context;

import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.presenter.IRefreshCard;
import com.rental.chargeorder.presenter.IUpdateChargeCommand;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.viewmodel.CancelViewModel;
import com.rental.theme.event.HideOrderButtonCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：订单超时状态
 */
public class OverTimeState extends AbstractChargeState {
    public OverTimeState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData orderViewData) {
        CancelViewModel cancelViewModel = new CancelViewModel(orderViewData, context);
        chargeCardView.updateShow(cancelViewModel);
        // showOverTime comes after updateShow, so it is applied on top of the CancelViewModel
        // content.
        chargeCardView.showOverTime();
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateViewCommand) {
        // updateViewCommand is not used, because the card is hidden instead of getting a new
        // command.
        refreshCard.hideOrderCard();
        HideOrderButtonCommand hideOrderButtonCommand = new HideOrderButtonCommand();
        hideOrderButtonCommand.setNeedHide(true);
        EventBus.getDefault().post(hideOrderButtonCommand);
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData orderViewData, ChargeCardVarHolder varHolder) {
        // waitRental is cleared, since only WaitChargeState sets it true.
        varHolder.setWaitRental(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.OVERTIME);
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.cancelTimer();
    }
}
