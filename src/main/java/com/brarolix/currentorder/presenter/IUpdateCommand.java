/*
 * Single-method callback that passes a ControlCarCommand to its implementer.
 */
package com.brarolix.currentorder.presenter;

import com.rental.currentorder.presenter.command.ControlCarCommand;

public interface IUpdateCommand {

    void updateCommand(ControlCarCommand command);

}
