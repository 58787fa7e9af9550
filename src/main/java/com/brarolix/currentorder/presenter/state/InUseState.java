/*
 * In-use state: it shows the renting view model and records the RENTALING code under
 * "order_card_status" in shared preferences. It also wires a return-car command, cancels any
 * countdown and sets the renting title.
 */
package com.brarolix.currentorder.presenter.state;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.currentorder.model.ReturnCarModel;
import com.brarolix.currentorder.presenter.IRefresh;
import com.brarolix.currentorder.presenter.IUpdateCommand;
import com.brarolix.currentorder.presenter.command.ControlCarCommand;
import com.brarolix.currentorder.presenter.command.ReturnCarCommand;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.viewmodel.CurrentRentalOrderBaseViewModel;
import com.brarolix.currentorder.view.viewmodel.RentalingCarViewModel;

public class InUseState extends AbstractOrderState {


    public InUseState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentRentalOrderViewData data) {
        CurrentRentalOrderBaseViewModel viewModel = new RentalingCarViewModel(context, data);
        orderView.updateShow(viewModel);
        // The code is written after the view update, so the stored status follows whichever state
        // last rendered; WaitRental, WaitPay and StopCost write the same key with their own codes.
        SharePreferencesUtil.put(context, "order_card_status", RentalOrderStatus.RENTALING.getCode());
    }

    @Override
    public void updateCommand(IRefresh iRefresh, IUpdateCommand iUpdateCommand) {
        // A new ReturnCarModel is built around iRefresh on each call, and the command also gets
        // orderView; the command is then handed to iUpdateCommand.
        ReturnCarModel returnCarModel = new ReturnCarModel(context, iRefresh);
        ControlCarCommand controlCarCommand = new ReturnCarCommand(returnCarModel, orderView);
        iUpdateCommand.updateCommand(controlCarCommand);
    }

    @Override
    public void updateTimer(CurrentRentalOrderViewData data, CurrentRentalOrderVarHolder varHolder) {
        timeManager.cancelTimer();
    }

    @Override
    public void updateTitle(CurrentRentalOrderVarHolder varHolder) {
        varHolder.setOrderStatus(context.getResources().getString(R.string.title_rentaling));
        // Clearing waitRental here resets the true value that WaitRentalState sets once the order
        // moves to in use.
        varHolder.setWaitRental(false);
    }
}
