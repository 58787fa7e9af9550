/*
 * Single-method callback invoked to signal that some handling has finished.
 */
package com.rental.currentorder.listener;

public interface OnHandleFinishListener {
    void handleFinish();
}
