/*
 * Shared base for the order states. It keeps the context, card view and timer controller that the
 * concrete states use, and gives a default title that sets the order status text from a string
 * resource.
 */
package com.brarolix.chargeorder.presenter.state;

import android.content.Context;

import com.brarolix.chargeorder.R;
import com.brarolix.chargeorder.presenter.TimerController;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;

/**
 * 此类主要用来管理订单状态的转换
 */

public abstract class AbstractChargeState implements IChargeOrderState {

    protected IChargeCardView chargeCardView;

    protected TimerController timerController;

    protected Context context;

    public AbstractChargeState(Context context) {
        this.context = context;
    }

    @Override
    public void setOrderView(IChargeCardView orderView) {
        this.chargeCardView = orderView;
    }


    @Override
    public void updateTitle(ChargeCardVarHolder varHolder) {
        varHolder.setOrderStatus(context.getResources().getString(R.string.charge_card_shop));
    }

    /**
     * Sets the same field as setOrderView. Both the view and the timer controller must be set
     * before a subclass's update methods run, or they hit null.
     */
    public void setChargeCardView(IChargeCardView chargeCardView) {
        this.chargeCardView = chargeCardView;
    }

    public void setTimerController(TimerController timerController) {
        this.timerController = timerController;
    }
}
