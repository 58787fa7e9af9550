/*
 * Value object passed from the map chooser to the navigation helpers. It holds the user's
 * position, a place name with its latitude and longitude as strings, and an optional destination.
 * The four-argument constructor leaves destination null. There is no setter for destination, so it
 * can only be given at construction.
 */
package com.rental.branch.component;

import com.rental.theme.view.data.PoiData;
import com.rental.theme.view.data.PositionMsgData;

public class MapNavigationInfo {

    /**
     * The user's current location; Navigation reads its coordinates and names for origins.
     */
    private PositionMsgData position;
    // 目标地址，目标位置名称或地址
    private String poiname;
    // 位置经纬度
    private String lat;
    private String lon;
    /**
     * Route end point read by Navigation1; it is null when the object is built with four
     * arguments.
     */
    private PoiData destination;

    public PositionMsgData getPosition() {
        return position;
    }

    public void setPosition(PositionMsgData position) {
        this.position = position;
    }


    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public PoiData getDestination() {
        return destination;
    }

    public MapNavigationInfo(PositionMsgData position, String poiname, String lat, String lon) {
        this.position = position;
        this.poiname = poiname;
        this.lat = lat;
        this.lon = lon;
    }

    public MapNavigationInfo(PositionMsgData position, String poiname, String lat, String lon, PoiData destination) {
        this.position = position;
        this.poiname = poiname;
        this.lat = lat;
        this.lon = lon;
        this.destination = destination;
    }

    @Override
    public String toString() {
        // Leaves destination out of the text.
        return "MapNavigationInfo [position=" + position + ", poiname=" + poiname + ", lat=" + lat + ", lon=" + lon + "]";
    }
}
