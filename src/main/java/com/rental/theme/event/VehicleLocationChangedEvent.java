/*
 * Carries the vehicle's new latitude, longitude and heading.
 */
package com.rental.theme.event;

/**
 * The rented vehicle moved: its position and heading.
 */
public class VehicleLocationChangedEvent {
    /**
     * Boxed Doubles, so an unset coordinate is null, not zero; unboxing one without a check throws
     * a NullPointerException.
     */
    private Double latitude;
    private Double longtitude;
    /**
     * A primitive int, so an unset heading reads 0.
     */
    private int degree;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(Double longtitude) {
        this.longtitude = longtitude;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }
}
