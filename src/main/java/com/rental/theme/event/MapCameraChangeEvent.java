/*
 * Carries a MarkerType for a map camera change, set through a setter that returns this.
 */
package com.rental.theme.event;

import com.rental.theme.enu.MarkerType;

public class MapCameraChangeEvent {
    private MarkerType markerType;

    public MarkerType getMarkerType() {
        return markerType;
    }

    /**
     * Returns this for chaining; the marker type is null until it is set.
     */
    public MapCameraChangeEvent setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
        return this;
    }
}
