/*
 * Carries one public int distance that the sender writes directly.
 */
package com.rental.theme.event;

public class BleDistanceEvent {

    public int distance;

}
