/*
 * Display text for one city; the constructor starts every field as an empty string rather than
 * null.
 */
package com.brarolix.hkr.view.data;

public class CityViewData {
    public String cityId;
    public String cityPic;
    public String cityName;
    public String cityDeclare;
    public String serviceTell;

    public CityViewData() {
        this.cityId = "";
        this.cityPic = "";
        this.cityName = "";
        this.cityDeclare = "";
        this.serviceTell = "";
    }
}
