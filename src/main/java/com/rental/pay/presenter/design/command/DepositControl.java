/*
 * Holds four command slots that all start with one shared NoCommand, so pressing an unset slot
 * does nothing. REFUND names slot 0.
 */
package com.rental.pay.presenter.design.command;

public class DepositControl {

    private static final int COMMAND_COUNT = 4;

    public static final int REFUND = 0;

    private DepositCommand[] carCommands;

    public DepositControl() {
        this.carCommands = new DepositCommand[COMMAND_COUNT];
        NoCommand noCommand = new NoCommand();
        for (int i = 0; i < COMMAND_COUNT; i++) {
            carCommands[i] = noCommand;
        }
    }

    /**
     * slot must lie in 0 to 3; other values throw ArrayIndexOutOfBoundsException here and in
     * buttonWasPressed. Storing null makes a later press throw.
     */
    public void setControlCarCommand(int slot, DepositCommand command) {
        carCommands[slot] = command;
    }

    public void buttonWasPressed(int slot) {
        carCommands[slot].execute();
    }
}
