/*
 * Single callback that passes help text to an implementer for display.
 */
package com.brarolix.currentorder.view;

public interface IOrderCarHelp {
    void showHelp(String helpText);
}
