package com.rental.theme.enu;

/**
 * States of a reservation (booking) order. The card reads 3 as the vehicle ready to be taken and 4
 * as the vehicle in use, to be returned (its 还车 state; Overlay3DService's isBookOrderInUseOrder).
 */
public enum ReservationOrderStatus {
    BOOK_TO_PAY("待支付", 1),
    BOOK_WAITING_CAR("待取车", 2),
    BOOK_TAKE_CAR("待取车", 3),
    BOOK_RETURN_CAR("用车中", 4),
    BOOK_PAY_DIFF("待补差价", 5),
    BOOK_COMPLETE("已完成", 6),
    BOOK_REFUND("已退款", 7);

    private final String name;
    private final int code;

    ReservationOrderStatus(String name, int code) {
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
     * The constant with this code; unknown codes give BOOK_COMPLETE.
     */
    public static ReservationOrderStatus get(int code) {
        for (ReservationOrderStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return BOOK_COMPLETE;
    }
}
