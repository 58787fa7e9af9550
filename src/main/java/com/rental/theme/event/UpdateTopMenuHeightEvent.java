package com.rental.theme.event;

/**
 * The top menu of the main map changed height.
 */
public class UpdateTopMenuHeightEvent {
    private int topMenuHeight;

    public int getTopMenuHeight() {
        return topMenuHeight;
    }

    public UpdateTopMenuHeightEvent setTopMenuHeight(int topMenuHeight) {
        this.topMenuHeight = topMenuHeight;
        return this;
    }
}
