/*
 * Does nothing when run; it fills unassigned remote slots and is the button command once charging
 * has ended.
 */
package com.rental.chargeorder.presenter.command;

public class NoCommand implements ICommand {
    @Override
    public void execute() {

    }
}
