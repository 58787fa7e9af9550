package com.brarolix.currentorder.presenter.command;

/**
 * Command whose execute() deliberately does nothing.
 */
public class NoCommand implements ControlCarCommand {
    @Override
    public void execute() {

    }
}
