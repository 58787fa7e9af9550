package com.rental.theme.event;

/**
 * The top menu of the return branch map changed height.
 */
public class UpdateSelectReturnShopTopMenuHeightEvent {
    private int topMenuHeight;

    public int getTopMenuHeight() {
        return topMenuHeight;
    }

    public UpdateSelectReturnShopTopMenuHeightEvent setTopMenuHeight(int topMenuHeight) {
        this.topMenuHeight = topMenuHeight;
        return this;
    }
}
