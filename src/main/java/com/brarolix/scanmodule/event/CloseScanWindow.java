/*
 * Holds one public flag, close, which starts false.
 */
package com.brarolix.scanmodule.event;

public class CloseScanWindow {

    public boolean close = false;
}
