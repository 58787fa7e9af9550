/*
 * Empty command used to fill slots that should do nothing.
 */
package com.brarolix.chargeorder.presenter.command;

/**
 * 如果某个按钮什么都不做，则使用NoCommand给它
 */

public class NoCommand implements ICommand {
    @Override
    public void execute(){
    }
}
