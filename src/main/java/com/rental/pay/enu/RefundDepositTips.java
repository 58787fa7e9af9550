/*
 * Codes are 0 for "condition met" and distinct powers of two from 1 to 16, one per blocking
 * reason. Each constant carries a fixed Chinese message returned by getName.
 */
package com.rental.pay.enu;

/**
 * 申请退款 前置条件检查 提示文案 枚举
 * 每一种错误编码 对应一种 错误提示
 */

public enum RefundDepositTips {

    REFUND_DEPOSIT_TIPS_0("满足退押金条件", 0),
    REFUND_DEPOSIT_TIPS_1("未认证", 1),
    REFUND_DEPOSIT_TIPS_2("有未完成保证金分时租赁订单", 2),
    REFUND_DEPOSIT_TIPS_4("有未完成的保证金预约用车订单", 4),
    REFUND_DEPOSIT_TIPS_8("距离上次使用保证金租车时间小于指定时间（15天）", 8),
    REFUND_DEPOSIT_TIPS_16("用户有待缴纳的推费", 16);

    private String name;

    private int code;

    private RefundDepositTips(String name, int code) {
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
     * A code of 0, an unknown code, or a sum such as 6 (2 plus 4) matches no other constant. All
     * of these return REFUND_DEPOSIT_TIPS_0, the "condition met" entry.
     */
    public static RefundDepositTips get(int code) {
        RefundDepositTips[] flowTypes =RefundDepositTips.values();
        for (int index = 0; index != flowTypes.length; index++) {
            RefundDepositTips flowType = flowTypes[index];
            if (flowType.code == code) return flowType;
        }
        return REFUND_DEPOSIT_TIPS_0;
    }
}
