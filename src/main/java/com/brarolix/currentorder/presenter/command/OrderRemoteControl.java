/*
 * Holds four command slots, each starting as one shared NoCommand, and runs whichever command is
 * stored in the pressed slot.
 */
package com.brarolix.currentorder.presenter.command;

import com.rental.currentorder.presenter.command.ControlCarCommand;

/**
 * 订单状态控制
 */

public class OrderRemoteControl {

    private static final int COMMAND_COUNT = 4;
    private ControlCarCommand[] carCommands;

    public OrderRemoteControl() {
        carCommands = new ControlCarCommand[COMMAND_COUNT];
        ControlCarCommand noCommand = new NoCommand();
        for (int i = 0; i < COMMAND_COUNT; i++) {
            carCommands[i]  = noCommand;
        }
    }

    /**
     * The slot must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException, here and in
     * buttonWasPressed.
     */
    public void setControlCarCommand(int solt, ControlCarCommand controlCarCommand) {
        carCommands[solt] = controlCarCommand;
    }

    public void buttonWasPressed(int solt) {
        carCommands[solt].execute();
    }
}
