/*
 * Shared base for the card's order states. It holds the context, the card view and the
 * TimerController that subclasses use, and supplies the default title from
 * R.string.charge_card_shop, which WaitPayState overrides. The view and timer controller are set
 * after construction, so both must be set before updateViewModel, updateCommand or updateTimer is
 * called.
 */
package com.rental.chargeorder.presenter.state;

import android.content.Context;

import com.rental.chargeorder.R;
import com.rental.chargeorder.presenter.TimerController;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;

public abstract class AbstractChargeState implements IChargeOrderState {
    protected TimerController timerController;
    protected Context context;
    protected IChargeCardView chargeCardView;


    public AbstractChargeState(Context context){
        this.context=context;
    }

    @Override
    public void setOrderView(IChargeCardView view) {
        chargeCardView=view;
    }

    @Override
    public void updateTitle(ChargeCardVarHolder varHolder) {
        varHolder.setOrderStatus(context.getResources().getString(R.string.charge_card_shop));
    }

    /**
     * Has the same effect as setOrderView, assigning the same field.
     */
    public void setChargeCardView(IChargeCardView view) {
        chargeCardView=view;
    }

    public void setTimerController(TimerController timerController) {
        this.timerController=timerController;
    }
}
