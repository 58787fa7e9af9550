/*
 * Maps booking-order status codes 0 to 13 to named constants with a display label, and get
 * resolves a code back to its constant.
 */
package com.brarolix.currentorder.enu;

public enum  BookVehicleOrderStatus {
    TO_PAY_RETAINING_FEE("待付预约费",1),
    RETAIN_OVERTIME("预约超时",2),
    RETAIN_CANCEL("预约取消",3),
    HAS_REBACK_RETAIN_FEE("已退预约费",4),
    WRITTEN_OFF("注销",5),
    BOOKING_SUCCESS("预约成功",6),
    TO_GET_CAR("待取车",7),
    GET_CAR_OVERTIME("取车超时",8),
    TO_BACK_CAR("待还车",9),
    TO_PAY_BOOKING_FEE("租车费待支付",10),
    HAS_REBACK_BOOKING_FEE("租车费已退款",11),
    BOOKING_TERMINAL_COST("租车终止计费",12),
    BOOKING_COMPLETE("已完成",13),
    ERROR("出错",0);
    private String name;
    private int code;

    BookVehicleOrderStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in declaration order and returns the first match. For example, get(9) gives
     * TO_BACK_CAR. A code with no match, such as 99, gives ERROR, the same result as a real 0.
     */
    public static BookVehicleOrderStatus get(int code){
         for (int i=0;i!=BookVehicleOrderStatus.values().length;i++){
             if (BookVehicleOrderStatus.values()[i].getCode()==code){
                 return BookVehicleOrderStatus.values()[i];
             }
         }
         return ERROR;
    }

}
