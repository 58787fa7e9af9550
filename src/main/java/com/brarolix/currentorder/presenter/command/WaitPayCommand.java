/*
 * Running this command asks the order view to start payment through toPay.
 */
package com.brarolix.currentorder.presenter.command;

import com.brarolix.currentorder.view.IRentalOrderView;

/**
 * 未支付订单的显示事件
 */

public class WaitPayCommand implements ControlCarCommand {

    private IRentalOrderView orderView;

    public WaitPayCommand(IRentalOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public void execute() {
        orderView.toPay();
    }

}
