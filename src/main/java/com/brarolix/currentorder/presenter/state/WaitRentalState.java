/*
 * Waiting-for-pickup state, and the only one that starts the countdown rather than cancelling it.
 * It shows the waiting view model, stores the WAIT_RENTAL code under "order_card_status", wires a
 * take-car command built on TakeCarModel and sets waitRental to true.
 */
package com.brarolix.currentorder.presenter.state;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.currentorder.model.TakeCarModel;
import com.brarolix.currentorder.presenter.IRefresh;
import com.brarolix.currentorder.presenter.IUpdateCommand;
import com.brarolix.currentorder.presenter.command.ControlCarCommand;
import com.brarolix.currentorder.presenter.command.TakeCarCommand;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.viewmodel.CurrentRentalOrderBaseViewModel;
import com.brarolix.currentorder.view.viewmodel.WaitingRentalViewModel;

public class WaitRentalState extends AbstractOrderState {

    public WaitRentalState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentRentalOrderViewData data) {
        CurrentRentalOrderBaseViewModel viewModel = new WaitingRentalViewModel(context, data);
        orderView.updateShow(viewModel);
        SharePreferencesUtil.put(context, "order_card_status", RentalOrderStatus.WAIT_RENTAL.getCode());
    }

    @Override
    public void updateCommand(IRefresh iRefresh, IUpdateCommand iUpdateCommand) {
        // This follows the return-car wiring of InUseState with the take-car pair: a new model per
        // call around iRefresh, passed with orderView into the command that goes to
        // iUpdateCommand.
        TakeCarModel takeCarModel = new TakeCarModel(context, iRefresh);
        ControlCarCommand controlCarCommand = new TakeCarCommand(takeCarModel, orderView);
        iUpdateCommand.updateCommand(controlCarCommand);
    }

    @Override
    public void updateTimer(CurrentRentalOrderViewData data, CurrentRentalOrderVarHolder varHolder) {
        // startTimer receives the whole order data. timeManager must already be set through
        // setTimerController, or this call fails on a null field.
        timeManager.startTimer(data);
    }

    @Override
    public void updateTitle(CurrentRentalOrderVarHolder varHolder){
        varHolder.setOrderStatus(context.getResources().getString(R.string.title_wait_rental));
        // waitRental is true only in this state; InUse, StopCost, WaitPay and OverTime set it to
        // false, while Cancel leaves it unchanged.
        varHolder.setWaitRental(true);
    }
}
