package com.rental.theme.event;

/**
 * Open the customer service; type tells which screen asks.
 */
public class OpenCustomServiceEvent {
    private final int type;

    public OpenCustomServiceEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
