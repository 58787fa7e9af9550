/*
 * A mutable holder for a located position, with coordinates, address text, names and a time. It is
 * Serializable, so the whole object can be stored or passed with Java serialization.
 */
package com.rental.theme.view.data;

import java.io.Serializable;

/**
 * The user's last located position. lat and lon stay 0 until a fix arrives.
 */
public class PositionMsgData implements Serializable {
    /**
     * The setters accept any double without range checks.
     */
    private double lat;
    private double lon;
    private String address;
    private String cityName;
    private String pname;
    private String poiName;
    /**
     * Stored as the caller sets it; no unit or clock is applied here, and it stays 0 on a new
     * object.
     */
    private long time;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
