/*
 * Forwards a control-button press straight to the card view's toPay(), with no dialog or network
 * call. WaitPayState installs it as the button command.
 */
package com.rental.chargeorder.presenter.command;

import com.rental.chargeorder.view.IChargeCardView;

/**
 * 类描述：前往支付
 */
public class ToPayCommand implements ICommand {

    private IChargeCardView chargeCardView;

    public ToPayCommand(IChargeCardView chargeCardView){
        this.chargeCardView = chargeCardView;
    }

    @Override
    public void execute() {
        chargeCardView.toPay();
    }
}
