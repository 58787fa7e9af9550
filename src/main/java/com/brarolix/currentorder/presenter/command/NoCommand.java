/*
 * Command whose execute() does nothing, for places that require a command.
 */
package com.brarolix.currentorder.presenter.command;

import com.rental.currentorder.presenter.command.ControlCarCommand;

public class NoCommand implements ControlCarCommand {
    @Override
    public void execute() {

    }
}
