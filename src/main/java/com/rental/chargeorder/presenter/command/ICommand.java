/*
 * Single-action command run by ChargeRemoteControl slots and installed by the card states.
 */
package com.rental.chargeorder.presenter.command;

public interface ICommand {
    void execute();
}
