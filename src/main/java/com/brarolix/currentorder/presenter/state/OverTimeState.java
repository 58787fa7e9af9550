/*
 * Overtime state: it reuses the cancel view model and then asks the view to show the overtime
 * notice, hides the order card, broadcasts the hide-button event and cancels the countdown. It
 * inherits the title, which clears the status text.
 */
package com.brarolix.currentorder.presenter.state;

import android.content.Context;

import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.event.HideOrderButtonCommand;
import com.brarolix.currentorder.presenter.IRefresh;
import com.brarolix.currentorder.presenter.IUpdateCommand;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.viewmodel.CancelViewModel;
import com.brarolix.currentorder.view.viewmodel.CurrentRentalOrderBaseViewModel;

public class OverTimeState extends AbstractOrderState {

    public OverTimeState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentRentalOrderViewData data) {
        // This is the same view model class as CancelState; the only difference in this method is
        // the showOverTime call after it.
        CurrentRentalOrderBaseViewModel viewModel = new CancelViewModel(context, data);
        orderView.updateShow(viewModel);
        orderView.showOverTime();
    }

    @Override
    public void updateCommand(IRefresh iRefresh, IUpdateCommand iUpdateCommand) {
        iRefresh.hideOrderCard();
        HideOrderButtonCommand event = new HideOrderButtonCommand() ;
        event.setNeedHide(true);
        RxBus.getInstance().send(event);
    }

    @Override
    public void updateTimer(CurrentRentalOrderViewData data, CurrentRentalOrderVarHolder varHolder) {
        timeManager.cancelTimer();
        // Unlike CancelState, this also clears waitRental, so the flag set by WaitRentalState does
        // not stay set once the order has timed out.
        varHolder.setWaitRental(false);
    }
}
