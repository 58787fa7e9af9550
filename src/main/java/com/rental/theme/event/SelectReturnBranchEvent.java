/*
 * Mutable holder for a chosen return branch: its name, id, coordinates, and the distance and
 * duration of the drive there, all kept as strings exactly as set.
 */
package com.rental.theme.event;

/**
 * The branch the user chose to return the vehicle to, with the drive to it.
 */
public class SelectReturnBranchEvent {
    private String branchName;
    private String branchNameId;
    /**
     * Coordinates are strings, not numbers, so a receiver parses them itself; any field left unset
     * stays null.
     */
    private String latitude;
    private String longitude;
    /**
     * Distance and duration arrive as ready-made text; no unit is fixed or checked here.
     */
    private String distance;
    private String duration;

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchNameId() {
        return branchNameId;
    }

    public void setBranchNameId(String branchNameId) {
        this.branchNameId = branchNameId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
