/*
 * Callback for replacing the command a presenter runs for order control.
 */
package com.brarolix.chargeorder.presenter;

import com.brarolix.chargeorder.presenter.command.ICommand;

public interface IUpdateChargeCommand {

    void updateCommand(ICommand command);
}
