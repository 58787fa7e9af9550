package com.rental.theme.event;

/**
 * Remove the branch markers from the map.
 */
public class RemoveShopMarkerEvent {
}
