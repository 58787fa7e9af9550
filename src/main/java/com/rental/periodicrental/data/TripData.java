/*
 * Holds the distance and duration of one route leg; the setters return this so calls chain, as in
 * new TripData().setDistance(d).setDuration(t).
 */
package com.rental.periodicrental.data;

/*
 * 智能出行计划路线数据
 */

public class TripData {
    private float distance;
    private long duration;

    public float getDistance() {
        return distance;
    }

    public TripData setDistance(float distance) {
        this.distance = distance;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public TripData setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
