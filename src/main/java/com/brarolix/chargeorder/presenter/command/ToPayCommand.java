/*
 * Command that only forwards a press to the card view's payment step; it holds no state besides
 * that view.
 */
package com.brarolix.chargeorder.presenter.command;

import com.brarolix.chargeorder.view.IChargeCardView;

/**
 * 支付订单命令
 */

public class ToPayCommand implements ICommand {

    private IChargeCardView chargeCardView;

    public ToPayCommand(IChargeCardView chargeCardView) {
        this.chargeCardView = chargeCardView;
    }

    @Override
    public void execute() {
        chargeCardView.toPay();
    }
}
