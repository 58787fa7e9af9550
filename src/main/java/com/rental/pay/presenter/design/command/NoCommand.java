/*
 * Empty command that fills DepositControl's slots, so an unassigned slot can be pressed without a
 * null check.
 */
package com.rental.pay.presenter.design.command;

public class NoCommand implements DepositCommand {

    @Override
    public void execute() {

    }
}
