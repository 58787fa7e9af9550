/*
 * Payment item states with codes 0 to 3. The adapter shows the payment button for a non-book order
 * only when its status equals PENDING_PAYMENT.
 */
package com.rental.histotyorder.enu;

public enum RentalPaymentStatus {
    /**
     * 受理中
     */
    ACCEPTANCE("受理中", 0),

    PAYMENT_SUCCESS("已缴费", 1),

    REFUND("已退款", 2),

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

    /**
     * Any code outside 0 to 3 falls back to ACCEPTANCE, the same constant that code 0 returns.
     */
    public static RentalPaymentStatus get(int code) {
        for (RentalPaymentStatus rentalStatus : values()) {
            if (rentalStatus.code == code) {
                return rentalStatus;
            }

        }
        return ACCEPTANCE;
    }
}
