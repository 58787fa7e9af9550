/*
 * Event object that carries whether the battery level should be reported as too low; the flag
 * defaults to false.
 */
package com.brarolix.currentorder.event;

/**
 *   提醒电量是否过低 event
 */

public class PowerLowEvent {

    private boolean isPowerLow;

    public boolean isPowerLow() {
        return isPowerLow;
    }

    public void setPowerLow(boolean powerLow) {
        isPowerLow = powerLow;
    }
}
