/*
 * Event holder with one public string field, vehicleModeId, and no behavior.
 */
package com.rental.branch.event;

public class ShowCardHelpEvent {
    public String vehicleModeId;
}
