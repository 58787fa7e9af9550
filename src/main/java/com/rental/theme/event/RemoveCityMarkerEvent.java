package com.rental.theme.event;

/**
 * Remove the city markers from the map.
 */
public class RemoveCityMarkerEvent {
}
