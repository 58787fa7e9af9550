/*
 * Maps four button slots to commands. Every slot starts as one shared no-op command, so a press
 * never hits null.
 */
package com.brarolix.chargeorder.presenter.command;

public class ChargeRemoteControl {

    //充电桩命令数量
    private static final int COMMAND_COUNT = 4;

    private ICommand[] chargeCommands;


    public ChargeRemoteControl() {
        chargeCommands = new ICommand[COMMAND_COUNT];
        NoCommand noCommand = new NoCommand();
        for (int i = 0; i < COMMAND_COUNT; i++) {
            chargeCommands[i] = noCommand;
        }
    }

    public void setControlCarCommand(int slot, ICommand controlCarCommand) {
        // The slot must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
        chargeCommands[slot] = controlCarCommand;
    }

    public void buttonWasPressed(int slot) {
        chargeCommands[slot].execute();
    }

}
