/*
 * Event object whose single flag tells whether an over-scan state holds.
 */
package com.brarolix.currentorder.event;

public class OverScanEvent {

    public boolean overScan ;
}
