/*
 * Names the branch whose periodic rental vehicle list is to be reloaded, plus the drive distance
 * and duration to it, as strings with chainable setters.
 */
package com.rental.theme.event;

/**
 * Reload the periodic rental vehicle list of a branch, with the drive to it.
 */
public class UpdatePeriodicRentalVehicleListEvent {
    private String shopId;
    /**
     * Unset fields stay null, so a sender that sets only the shop id leaves distance and duration
     * null.
     */
    private String distance;
    private String duration;

    public String getShopId() {
        return shopId;
    }

    public UpdatePeriodicRentalVehicleListEvent setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public String getDistance() {
        return distance;
    }

    public UpdatePeriodicRentalVehicleListEvent setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public String getDuration() {
        return duration;
    }

    public UpdatePeriodicRentalVehicleListEvent setDuration(String duration) {
        this.duration = duration;
        return this;
    }
}
