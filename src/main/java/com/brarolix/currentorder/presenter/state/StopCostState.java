/*
 * Stopped-billing state: it shows the termination bill view model and stores the STOP_COST code
 * under "order_card_status". It wires the same return-car command as the in-use state, cancels the
 * countdown and shows the renting title.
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
import com.brarolix.currentorder.view.viewmodel.TerminationBillViewModel;

public class StopCostState extends AbstractOrderState {


    public StopCostState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentRentalOrderViewData data) {
        // Only the view model and the stored code differ from InUseState; updateCommand,
        // updateTimer and updateTitle do the same work there.
        CurrentRentalOrderBaseViewModel viewModel = new TerminationBillViewModel(context, data);
        orderView.updateShow(viewModel);
        SharePreferencesUtil.put(context, "order_card_status", RentalOrderStatus.STOP_COST.getCode());
    }

    @Override
    public void updateCommand(IRefresh iRefresh, IUpdateCommand iUpdateCommand) {
        // The model is built fresh on each call, so it holds the iRefresh passed this time; it is
        // wrapped with orderView in a ReturnCarCommand and handed to iUpdateCommand.
        ReturnCarModel directReturn = new ReturnCarModel(context, iRefresh);
        ControlCarCommand controlCarCommand = new ReturnCarCommand(directReturn, orderView);
        iUpdateCommand.updateCommand(controlCarCommand);
    }

    @Override
    public void updateTimer(CurrentRentalOrderViewData data, CurrentRentalOrderVarHolder varHolder) {
        timeManager.cancelTimer();
    }

    @Override
    public void updateTitle(CurrentRentalOrderVarHolder varHolder) {
        // This uses title_rentaling rather than a separate stop-cost string, and clears waitRental
        // like the other non-waiting states.
        varHolder.setOrderStatus(context.getResources().getString(R.string.title_rentaling));
        varHolder.setWaitRental(false);
    }


}
