/*
 * Awaiting-payment state: it shows the not-paid view model and stores the WAIT_PAY code under
 * "order_card_status". It wires a WaitPayCommand, cancels the countdown and sets the wait-pay
 * title with waitRental cleared.
 */
package com.brarolix.currentorder.presenter.state;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.currentorder.presenter.IRefresh;
import com.brarolix.currentorder.presenter.IUpdateCommand;
import com.brarolix.currentorder.presenter.command.ControlCarCommand;
import com.brarolix.currentorder.presenter.command.WaitPayCommand;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.viewmodel.CurrentRentalOrderBaseViewModel;
import com.brarolix.currentorder.view.viewmodel.NotPayViewModel;

public class WaitPayState extends AbstractOrderState {

    public WaitPayState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentRentalOrderViewData data) {
        CurrentRentalOrderBaseViewModel viewModel = new NotPayViewModel(context, data);
        orderView.updateShow(viewModel);
        SharePreferencesUtil.put(context, "order_card_status", RentalOrderStatus.WAIT_PAY.getCode());
    }

    @Override
    public void updateCommand(IRefresh iRefresh, IUpdateCommand iUpdateCommand) {
        // Unlike the car commands, this one takes no model, only orderView, so iRefresh goes
        // unused in this state.
        ControlCarCommand controlCarCommand = new WaitPayCommand(orderView);
        iUpdateCommand.updateCommand(controlCarCommand);
    }

    @Override
    public void updateTimer(CurrentRentalOrderViewData data, CurrentRentalOrderVarHolder varHolder) {
        // No countdown runs while payment is pending; this asks the timer manager to cancel any
        // countdown that WaitRentalState started.
        timeManager.cancelTimer();
    }

    @Override
    public void updateTitle(CurrentRentalOrderVarHolder varHolder) {
        // The title text comes from R.string.order_wait_pay, and this is the only state that uses
        // that resource.
        varHolder.setOrderStatus(context.getResources().getString(R.string.order_wait_pay));
        varHolder.setWaitRental(false);
    }

}
