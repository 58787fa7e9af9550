package com.rental.theme.event;

/**
 * Locate the user again; type tells which screen asks.
 */
public class ReLocationEvent {
    private final int type;

    public ReLocationEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
