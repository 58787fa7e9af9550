/*
 * Base for the order states, holding the context, view and countdown manager that subclasses read;
 * its default title clears the status text for states that do not override it.
 */
package com.brarolix.currentorder.presenter.state;

import android.content.Context;

import com.rental.currentorder.presenter.CutDownTimeManager;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;

public abstract class AbstractOrderState implements IRentalOrderState {

    /**
     * Assigned only through setTimerController, which the interface does not declare, so callers
     * must set it before any updateTimer call.
     */
    protected CutDownTimeManager timeManager;

    protected IRentalOrderView orderView;

    protected Context context;

    public AbstractOrderState(Context context) {
        this.context = context;
    }

    @Override
    public void setOrderView(IRentalOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void updateTitle(CurrentRentalOrderVarHolder varHolder) {
        varHolder.setOrderStatus("");
    }

    public void setTimerController(CutDownTimeManager timeManager){
        this.timeManager = timeManager;
    }
}
