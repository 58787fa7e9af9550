/*
 * Lists four route planning modes, each with a display label and an integer code; get maps a code
 * back to its constant by a linear scan.
 */
package com.brarolix.map.enu;

public enum  RouteType {

    DRIVE_ROUTE("驾车",0), //驾车路径规划
    WALK_ROUTE("步行",1), //步行路径规划
    BUS_ROUTE("公交",2), //公交路径规划
    RIDE_ROUTE("骑行",3); //骑行路径规划

    private String name;

    private int code;

    RouteType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public static RouteType get(int code){

        RouteType[] routeTypes = RouteType.values();

        for(int i = 0; i != routeTypes.length; i++){

            if(routeTypes[i].code == code){

                return routeTypes[i];
            }
        }

        // An unknown code, such as 9, falls back to WALK_ROUTE, not to DRIVE_ROUTE, whose code is
        // 0.
        return WALK_ROUTE;
    }


}
