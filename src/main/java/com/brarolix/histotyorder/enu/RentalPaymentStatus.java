/*
 * Maps payment states to codes 0 to 3 with labels, and get resolves a code by scanning values().
 */
package com.brarolix.histotyorder.enu;

/**
 * 付款状态
 *
 */

public enum RentalPaymentStatus {
    ACCEPTANCE("受理中", 0),
    PAYMENT_SUCCESS("已缴费", 1),
    REFUND("已退款",2),
    PENDING_PAYMENT("待缴费", 3);
    private String name;
    private int code;

    RentalPaymentStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public static RentalPaymentStatus get(int code) {
        RentalPaymentStatus[] arr = RentalPaymentStatus.values();
        for (int i = 0; i != arr.length; i++) {
            if (arr[i].code == code) {
                return arr[i];
            }
        }
        // Unknown codes, such as -1 or 4, fall back to ACCEPTANCE, the code 0 state, rather than
        // null.
        return RentalPaymentStatus.ACCEPTANCE;
    }
}
