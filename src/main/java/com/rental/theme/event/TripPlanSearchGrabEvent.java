/*
 * Records one trip planning search for a grab event: the text searched and whether it found
 * anything, both as strings with chainable setters.
 */
package com.rental.theme.event;

/**
 * Grab event: a trip planning search (isResult "1" when it found something).
 */
public class TripPlanSearchGrabEvent extends GrabDataEvent {
    /**
     * Kept as text, not a boolean; it is null until set.
     */
    private String isResult;
    private String searchText;

    public String getIsResult() {
        return isResult;
    }

    public TripPlanSearchGrabEvent setIsResult(String isResult) {
        this.isResult = isResult;
        return this;
    }

    public String getSearchText() {
        return searchText;
    }

    public TripPlanSearchGrabEvent setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }
}
