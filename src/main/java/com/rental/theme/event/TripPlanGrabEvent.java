/*
 * Holds the text fields of one planned trip for a grab event: the start leg, the pickup branch,
 * the leg between the two branches, the return branch and the end leg. Each setter returns this,
 * so a sender can build the event in one chained expression. Every value is kept as the string
 * passed, and any field never set stays null.
 */
package com.rental.theme.event;

/**
 * Grab event: a planned trip, from start through the pickup and return branches to the end.
 */
public class TripPlanGrabEvent extends GrabDataEvent {
    /**
     * Start leg: where the trip begins, its distance and its time, kept as display text.
     */
    private String startAddress;
    private String startDistance;
    private String startTime;
    /**
     * The end leg mirrors the start leg.
     */
    private String endAddress;
    private String endDistance;
    private String endTime;
    /**
     * Names of the branch the vehicle is taken from and the branch it is returned to.
     */
    private String pickupRentalName;
    private String returnRentalName;
    /**
     * Time and distance of the leg between the pickup and return branches.
     */
    private String timebetweenRental;
    private String distanceBetweenRental;
    /**
     * The vehicle count at the pickup branch is text rather than a number, so no arithmetic is
     * done on it here.
     */
    private String pickupRentalVehicleNum;

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * Returns this rather than void so calls chain, for example new
     * TripPlanGrabEvent().setStartAddress(a).setEndAddress(b).
     */
    public TripPlanGrabEvent setStartAddress(String startAddress) {
        this.startAddress = startAddress;
        return this;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public TripPlanGrabEvent setStartDistance(String startDistance) {
        this.startDistance = startDistance;
        return this;
    }

    public String getStartTime() {
        return startTime;
    }

    public TripPlanGrabEvent setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public TripPlanGrabEvent setEndAddress(String endAddress) {
        this.endAddress = endAddress;
        return this;
    }

    public String getEndDistance() {
        return endDistance;
    }

    public TripPlanGrabEvent setEndDistance(String endDistance) {
        this.endDistance = endDistance;
        return this;
    }

    public String getEndTime() {
        return endTime;
    }

    public TripPlanGrabEvent setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getPickupRentalName() {
        return pickupRentalName;
    }

    public TripPlanGrabEvent setPickupRentalName(String pickupRentalName) {
        this.pickupRentalName = pickupRentalName;
        return this;
    }

    public String getReturnRentalName() {
        return returnRentalName;
    }

    public TripPlanGrabEvent setReturnRentalName(String returnRentalName) {
        this.returnRentalName = returnRentalName;
        return this;
    }

    public String getTimebetweenRental() {
        return timebetweenRental;
    }

    public TripPlanGrabEvent setTimebetweenRental(String timebetweenRental) {
        this.timebetweenRental = timebetweenRental;
        return this;
    }

    public String getDistanceBetweenRental() {
        return distanceBetweenRental;
    }

    public TripPlanGrabEvent setDistanceBetweenRental(String distanceBetweenRental) {
        this.distanceBetweenRental = distanceBetweenRental;
        return this;
    }

    public String getPickupRentalVehicleNum() {
        return pickupRentalVehicleNum;
    }

    public TripPlanGrabEvent setPickupRentalVehicleNum(String pickupRentalVehicleNum) {
        this.pickupRentalVehicleNum = pickupRentalVehicleNum;
        return this;
    }
}
