/*
 * Carries whether map markers need updating after a click.
 */
package com.rental.theme.event;

public class MapClickEvent {

    private boolean isNeedUpdateMarker;

    public boolean isNeedUpdateMarker() {
        return isNeedUpdateMarker;
    }

    /**
     * Returns this, so new MapClickEvent().setNeedUpdateMarker(true) can be posted directly.
     */
    public MapClickEvent setNeedUpdateMarker(boolean needUpdateMarker) {
        isNeedUpdateMarker = needUpdateMarker;
        return this;
    }
}
