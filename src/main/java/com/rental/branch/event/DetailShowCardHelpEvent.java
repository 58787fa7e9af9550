/*
 * Event holder with one public string field, vehicleModeId, filled by the sender.
 */
package com.rental.branch.event;

public class DetailShowCardHelpEvent {
    public String vehicleModeId;// 车系id
}
