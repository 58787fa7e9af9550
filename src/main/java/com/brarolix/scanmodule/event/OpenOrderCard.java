package com.brarolix.scanmodule.event;

/**
 * Sent on RxBus with open set true after confirming the unfinished-order dialog.
 */
public class OpenOrderCard {

    public boolean open = false;
}
