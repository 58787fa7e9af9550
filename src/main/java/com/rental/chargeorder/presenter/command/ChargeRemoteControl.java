/*
 * Runs one of four command slots on demand. Every slot starts with one shared NoCommand, so
 * pressing an unassigned slot does nothing.
 */
package com.rental.chargeorder.presenter.command;

/**
 * 类描述：操作命令遥控器
 */

public class ChargeRemoteControl {
    private static final int COMMAND_COUNT=4;
    private ICommand[] chargeCommands;

    public ChargeRemoteControl(){
        chargeCommands=new ICommand[COMMAND_COUNT];
        ICommand noCommand = new NoCommand();
        for (int i = 0; i < COMMAND_COUNT; i++) {
            chargeCommands[i]=noCommand;
        }
    }

    /**
     * slot must be 0 to 3, since any other index throws ArrayIndexOutOfBoundsException.
     */
    public void setControlCarCommand(int slot,ICommand carCommand){
        chargeCommands[slot]=carCommand;
    }

    public void buttonWasPressed(int slot){
        chargeCommands[slot].execute();
    }
}
