/*
 * Maps codes 0 to 4, naming the screen that opened the service, to constants with a description,
 * and resolves codes back to constants through get.
 */
package com.brarolix.currentorder.enu;

public enum CustomServiceFromActivityType {
    FROM_MAP("从地图页启动服务", 0),
    FROM_RETURN_VEHICLE("从还车页启动服务", 1),
    FROM_RETURN_VEHICLE_APPEAL("从还车申诉页启动服务", 2),
    FROM_RETURN_TRIP_PLANNING("从行程规划启动服务", 3),
    FROM_SELECT_RETURN_SHOP("从选择还车网点启动服务",4);

    private String des;
    private int code;

    CustomServiceFromActivityType(String des, int code) {
        this.des = des;
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over values(). An unmatched code such as 7 gives FROM_MAP, so the caller cannot
     * tell it apart from a real 0.
     */
    public static CustomServiceFromActivityType get(int code){
         for (int i=0;i!=CustomServiceFromActivityType.values().length;i++){
             if (CustomServiceFromActivityType.values()[i].getCode()==code){
                 return CustomServiceFromActivityType.values()[i];
             }
         }
         return FROM_MAP;
    }
}
