/*
 * Single-method command contract; each implementation starts its action in execute().
 */
package com.rental.currentorder.presenter.command;

public interface ControlCarCommand {
    void execute();
}
