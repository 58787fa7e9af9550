/*
 * Deposit lifecycle states, each with a Chinese label and a power-of-two code from 1 to 64. get
 * converts a numeric status back into its constant.
 */
package com.rental.pay.enu;

public enum  UserDepositStatus {

    NOT_DEPOSIT("已到账", 1),

    WAIT_REVIEW("待审核", 2),

    WAIT_DEPOSIT("待退款", 4),

    ALREADY_DEPOSIT("已退款", 8),

    REVIEW_FAIL("审核驳回", 16),

    CANCEL_APPLY("取消申请", 32),

    IN_REFUND("申请退款中", 64);


    private String name;

    private int code;

    private UserDepositStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public static UserDepositStatus get(int code) {
        UserDepositStatus[] paySourceTypes = UserDepositStatus.values();
        for (int index = 0; index != paySourceTypes.length; index++) {
            UserDepositStatus paySourceType = paySourceTypes[index];
            if (paySourceType.code == code) {
                return paySourceType;
            }
        }
        // Any unmatched code, including 0 or a combined value such as 3, returns ALREADY_DEPOSIT,
        // so an unknown status is reported with the "已退款" label.
        return ALREADY_DEPOSIT;
    }
}
