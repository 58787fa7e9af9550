/*
 * Maps the deposit operation codes 1, 2 and 4 to DepositStrategy implementations. get returns a
 * newly built strategy object on every call. The display name passed to the constructor is not
 * stored.
 */
package com.rental.pay.enu;

import com.rental.pay.adapter.strategy.DeductedStrategy;
import com.rental.pay.adapter.strategy.DepositStrategy;
import com.rental.pay.adapter.strategy.RechargeStrategy;
import com.rental.pay.adapter.strategy.RefundStrategy;

public enum DepositStrategyType {

    RECHARGE(1, "保证金充值", RechargeStrategy.class),
    REFUND(2, "保证金退款", RefundStrategy.class),
    DEDUCTED(4, "保证金抵扣", DeductedStrategy.class);

    private int code;

    /**
     * Strategy class that get instantiates reflectively through its no-argument constructor.
     */
    private Class<DepositStrategy> clazz;

    private DepositStrategyType(int code, String name, Class clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    public int getCode() {
        return code;
    }

    public static DepositStrategy get(int code) throws IllegalAccessException, InstantiationException {
        DepositStrategyType[] paySourceTypes = DepositStrategyType.values();
        for (int index = 0; index != paySourceTypes.length; index++) {
            DepositStrategyType depositStrategyType = paySourceTypes[index];
            if (depositStrategyType.code == code) {
                // Each matching call creates a new instance, and exceptions from newInstance
                // propagate to the caller as declared.
                return depositStrategyType.clazz.newInstance();
            }
        }
        // Unknown codes yield null rather than a fallback constant, so callers must check the
        // result.
        return null;
    }
}
