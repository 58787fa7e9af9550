package com.brarolix.currentorder.presenter;

import com.brarolix.currentorder.presenter.command.ControlCarCommand;

/**
 * Receives a replacement control-car command.
 */
public interface IUpdateCommand {

    void updateCommand(ControlCarCommand command);

}
