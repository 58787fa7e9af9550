/*
 * Holds one activity id for a behavior record; the setter returns this for chaining.
 */
package com.brarolix.logmodule.data.behavior;

public class GrabAdvertisetData {
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public GrabAdvertisetData setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }
}
