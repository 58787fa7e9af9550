/*
 * Single-method action that DepositControl stores in slots and runs when a slot's button is
 * pressed.
 */
package com.rental.pay.presenter.design.command;

public interface DepositCommand {

    void execute();
}
