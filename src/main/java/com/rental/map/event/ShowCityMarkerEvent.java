/*
 * Carries a position and city data for showing a city marker. Each setter returns this so the
 * fields can be chained, and unset fields stay null.
 */
package com.rental.map.event;

import com.amap.api.maps.model.LatLng;
import com.rental.persistencelib.bean.CityData;

public class ShowCityMarkerEvent {

    private LatLng latLng;

    private CityData cityData;

    public LatLng getLatLng() {
        return latLng;
    }

    public ShowCityMarkerEvent setLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public CityData getCityData() {
        return cityData;
    }

    public ShowCityMarkerEvent setCityData(CityData cityData) {
        this.cityData = cityData;
        return this;
    }
}
