/*
 * Four route modes, each with a display label and a numeric code; get(int) finds the mode whose
 * code matches by scanning values() in order.
 */
package com.rental.map.enu;

public enum  RouteType {
    DRIVE_ROUTE("驾车",0),
    WALK_ROUTE("步行",1),
    BUS_ROUTE("公交",2),
    RIDE_ROUTE("骑行",3);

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

    public static RouteType get(int routeType){
        RouteType[] allType = RouteType.values();
        for (int index = 0;index!=allType.length;index++){
            if (allType[index].code == routeType){
                return allType[index];
            }
        }
        // Codes with no matching mode, such as 7 or -1, fall back to WALK_ROUTE instead of
        // returning null.
        return WALK_ROUTE;
    }
}
