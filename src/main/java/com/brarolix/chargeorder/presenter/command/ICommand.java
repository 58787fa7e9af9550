/*
 * Single-action command run when a control slot or button is pressed.
 */
package com.brarolix.chargeorder.presenter.command;

public interface ICommand {
    void execute();
}
