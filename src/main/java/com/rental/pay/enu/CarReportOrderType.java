/*
 * Maps integer order-type codes to constants that each carry a string name. get compares each
 * constant in declaration order and returns the first exact match, so it never returns null.
 */
package com.rental.pay.enu;

public enum  CarReportOrderType {

    RENTAL("RENTAL", 2), //租车订单

    BOOK("RESERVATION", 16);

    private String name;

    private int code;

    private CarReportOrderType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static CarReportOrderType get(int code) {
        CarReportOrderType[] paySourceTypes = CarReportOrderType.values();
        for (int index = 0; index != paySourceTypes.length; index++) {
            CarReportOrderType paySourceType = paySourceTypes[index];
            if (paySourceType.code == code) {
                return paySourceType;
            }
        }
        // Any code not listed, such as 0 or 4, falls back to RENTAL.
        return RENTAL;
    }
}
