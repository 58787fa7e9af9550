/*
 * A callback with three no-argument branches: confirm, cancel and middle.
 */
package com.rental.theme.event;

public interface JConfirmEvent {
    void executeConfirm();
    void executeCancel();
    void executeMiddle();
}
