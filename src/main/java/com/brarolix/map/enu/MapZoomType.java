/*
 * Lists four map zoom transitions between city, branch and vehicle levels, each with a display
 * label and an integer code; get maps a code back to its constant.
 */
package com.brarolix.map.enu;

public enum MapZoomType {


    CITY_TO_SHOP("城市-网点",0), //城市到网点
    SHOP_TO_CITY("网点-城市",1), //网点到城市
    SHOP_TO_VEHICLE("网点-车辆",2), //网点到车辆
    VEHICLE_TO_SHOP("车辆-网点",3); //车辆到网点


    private String name;

    private int code;

    MapZoomType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public static MapZoomType get(int code){

        MapZoomType[] MapZoomTypes = MapZoomType.values();

        // Linear scan over the constants, returning the first whose code matches.
        for(int i = 0; i != MapZoomTypes.length; i++){

            if(MapZoomTypes[i].code == code){

                return MapZoomTypes[i];
            }
        }

        // An unknown code, such as 7, falls back to CITY_TO_SHOP rather than returning null.
        return CITY_TO_SHOP;
    }

}
