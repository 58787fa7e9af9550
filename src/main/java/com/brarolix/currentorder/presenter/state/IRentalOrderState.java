/*
 * Contract that each order state meets for the presenter: build and show a view model from the
 * order data, wire the action command, drive the countdown and set the title fields on the holder.
 */
package com.brarolix.currentorder.presenter.state;

import com.brarolix.currentorder.presenter.IRefresh;
import com.brarolix.currentorder.presenter.IUpdateCommand;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.data.CurrentRentalOrderViewData;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;

public interface IRentalOrderState {

    void updateViewModel(CurrentRentalOrderViewData data);

    void setOrderView(IRentalOrderView orderView);

    void updateCommand(IRefresh iRefresh, IUpdateCommand iUpdateCommand);

    void updateTimer(CurrentRentalOrderViewData data, CurrentRentalOrderVarHolder varHolder);

    void updateTitle(CurrentRentalOrderVarHolder varHolder);
}
