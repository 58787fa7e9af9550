package com.rental.theme.event;

/**
 * The map markers are not to be refreshed (the user is dragging the map).
 */
public class NotRefreshMarkerEvent {
}
