package com.rental.theme.event;

/**
 * The top menu of the trip planning map changed height.
 */
public class UpdateTripPlanTopMenuHeightEvent {
    private int topMenuHeight;

    public int getTopMenuHeight() {
        return topMenuHeight;
    }

    public UpdateTripPlanTopMenuHeightEvent setTopMenuHeight(int topMenuHeight) {
        this.topMenuHeight = topMenuHeight;
        return this;
    }
}
