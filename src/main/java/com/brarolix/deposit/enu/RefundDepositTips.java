/*
 * Lists refund eligibility tip states, each with a label and an integer code, and looks a tip up
 * by its code.
 */
package com.brarolix.deposit.enu;

public enum RefundDepositTips {
    REFUND_DEPOSIT_TIPS_0("满足退押金条件", 0),
    REFUND_DEPOSIT_TIPS_1("未认证", 1),
    REFUND_DEPOSIT_TIPS_2("有未完成保证金分时租赁订单", 2),
    REFUND_DEPOSIT_TIPS_4("有未完成的保证金预约用车订单", 4),
    REFUND_DEPOSIT_TIPS_8("距离上次使用保证金租车时间小于指定时间（15天）", 8),
    REFUND_DEPOSIT_TIPS_16("用户有待缴纳的推费", 16);

    private String name;
    private int code;

    RefundDepositTips(String name, int code) {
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
     * Matching is by exact equality, so a value such as 3 matches no single code and returns
     * REFUND_DEPOSIT_TIPS_0, the same result as code 0.
     */
    public static RefundDepositTips get(int type){
        RefundDepositTips[] values = RefundDepositTips.values();
        int length = values.length;
        for (int index = 0; index != length; index++) {
            if (values[index].code ==type) {
                return values[index];
            }
        }
        return REFUND_DEPOSIT_TIPS_0;
    }
}
