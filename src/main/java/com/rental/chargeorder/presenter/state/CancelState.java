/*
 * Handles a cancelled order. It shows the order through a CancelViewModel, then hides the card and
 * broadcasts a HideOrderButtonCommand with needHide true on the default EventBus. It also records
 * CANCEL as the status and cancels the timer. Its steps match OverTimeState except that it never
 * calls showOverTime.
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
 * 类描述：所有的交换订单失败状态
 */
public class CancelState extends AbstractChargeState {

    public CancelState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData orderViewData) {
        CancelViewModel cancelViewModel = new CancelViewModel(orderViewData, context);
        chargeCardView.updateShow(cancelViewModel);
    }

    @Override
    public void updateCommand(IRefreshCard refreshCard, IUpdateChargeCommand updateViewCommand) {
        refreshCard.hideOrderCard();
        HideOrderButtonCommand hideOrderButtonCommand = new HideOrderButtonCommand();
        hideOrderButtonCommand.setNeedHide(true);
        EventBus.getDefault().post(hideOrderButtonCommand);
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData orderViewData, ChargeCardVarHolder varHolder) {
        // waitRental is cleared, since only WaitChargeState sets it true.
        varHolder.setWaitRental(false);
        varHolder.setCurrentStatus(CurrentChargeOrderStatus.CANCEL);
        // The controller gets this card's view and holder before cancelTimer, as every state does
        // before touching the timer.
        timerController.setOrderCardView(chargeCardView);
        timerController.setVarHolder(varHolder);
        timerController.cancelTimer();
    }
}
