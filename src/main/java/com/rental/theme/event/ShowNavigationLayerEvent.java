/*
 * Holds the target branch name and its latitude and longitude as strings, set one by one; unset
 * fields stay null.
 */
package com.rental.theme.event;

/**
 * Show the navigation layer to a branch.
 */
public class ShowNavigationLayerEvent {
    private String branchName;
    /**
     * Latitude and longitude are text, so receivers convert them before use.
     */
    private String lat;
    private String lng;

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
