package com.rental.scan.event;

/**
 * Posted on EventBus with open set true after confirming the unfinished-order dialog.
 */
public class OpenOrderCard {

    public boolean open = false;
}
