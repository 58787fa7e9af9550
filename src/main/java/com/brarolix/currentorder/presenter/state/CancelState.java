/*
 * Cancelled-order state: it shows the cancel view model, hides the order card, publishes an event
 * asking for the order button to be hidden, and cancels the countdown. It inherits the title, so
 * the status text is cleared.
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

public class CancelState extends AbstractOrderState {

    public CancelState(Context context) {
        super(context);
    }

    @Override
    public void updateViewModel(CurrentRentalOrderViewData data) {
        CurrentRentalOrderBaseViewModel viewModel = new CancelViewModel(context, data);
        orderView.updateShow(viewModel);
    }

    @Override
    public void updateCommand(IRefresh iRefresh, IUpdateCommand iUpdateCommand) {
        // Unlike the active states, this passes no command to iUpdateCommand; it hides the card
        // and sends the event on the shared RxBus with needHide set to true.
        iRefresh.hideOrderCard();
        HideOrderButtonCommand event = new HideOrderButtonCommand() ;
        event.setNeedHide(true);
        RxBus.getInstance().send(event);
    }

    @Override
    public void updateTimer(CurrentRentalOrderViewData data, CurrentRentalOrderVarHolder varHolder) {
        timeManager.cancelTimer();
    }
}
