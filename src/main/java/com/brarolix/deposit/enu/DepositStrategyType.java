/*
 * Maps a numeric deposit operation code to a strategy class and creates a fresh strategy object by
 * reflection when a code matches.
 */
package com.brarolix.deposit.enu;

import com.brarolix.deposit.adapter.strategy.DeductedStrategy;
import com.brarolix.deposit.adapter.strategy.DepositStrategy;
import com.brarolix.deposit.adapter.strategy.RechargeStrategy;
import com.brarolix.deposit.adapter.strategy.RefundStrategy;

public enum DepositStrategyType {
    RECHARGE(1, "保证金充值", RechargeStrategy.class),
    REFUND(2, "保证金退款", RefundStrategy.class),
    DEDUCTED(4, "保证金抵扣", DeductedStrategy.class);

    private int code;
    private Class<DepositStrategy> clazz;

    private DepositStrategyType(int code, String typeString, Class clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the three constants in order, and each match builds a new instance through the class's
     * no-argument constructor. A code with no match, such as 3, returns null, so callers must
     * check the result.
     */
    public static DepositStrategy get(int status)
            throws IllegalAccessException, InstantiationException {
        DepositStrategyType[] values = DepositStrategyType.values();
        int length = values.length;
        for (int index = 0; index != length; index++) {
            if (values[index].code == status) {
                return values[index].clazz.newInstance();
            }
        }
        return null;
    }
}
