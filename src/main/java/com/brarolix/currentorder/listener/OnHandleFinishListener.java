package com.brarolix.currentorder.listener;

/**
 * Callback with no arguments, signalling that some handling has finished.
 */
public interface OnHandleFinishListener {
    void handleFinish();
}
