/*
 * Maps rental-shop check results to constants whose codes are the single bits 1, 2, 4, 8 and 16,
 * each with a label.
 */
package com.rental.currentorder.enu;

public enum  ReturnCarRentalShopCheckStatus {
    PASS("通过",1),
    SOME_WHERE("同点还",2),
    ANY_WHERE("任异还",4),
    GPS_OUT("电子围栏",8),
    NO_GPS("GPS没取到",16);
    private String returnType;
    private int code;

    ReturnCarRentalShopCheckStatus(String returnType, int code) {
        this.returnType = returnType;
        this.code = code;
    }

    public String getName() {
        return returnType;
    }

    public int getCode() {
        return code;
    }

    /**
     * Matches one exact code, so a combined value such as 3 (1|2) finds no constant and gives
     * ANY_WHERE, as any unknown code does.
     */
    public static ReturnCarRentalShopCheckStatus get(int code) {
        for (ReturnCarRentalShopCheckStatus type : ReturnCarRentalShopCheckStatus.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return ANY_WHERE;
    }
}
