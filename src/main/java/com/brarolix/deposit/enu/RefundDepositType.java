/*
 * Maps deposit record type codes to enum constants whose display text comes from Android string
 * resources.
 */
package com.brarolix.deposit.enu;

import android.content.Context;

import com.brarolix.deposit.R;

public enum RefundDepositType {
    DEPOSIT_RECHARGE("保证金充值", 1, R.string.deposit_deposit_recharge),
    DEPOSIT_REFUND("保证金退款", 2, R.string.deposit_deposit_refund),
    DEPOSIT_DEDUCTED("保证金抵扣", 4, R.string.deposit_deposit_deduction);

    private String name;
    private int code;
    private int resources;

    RefundDepositType(String name, int code, int resources) {
        this.name = name;
        this.code = code;
        this.resources = resources;
    }

    /**
     * Reads the text for the resource id through the given Context rather than returning the
     * stored name, so the result follows the app's current resource configuration. The context
     * must be non-null.
     */
    public String getName(Context context) {
        return context.getResources().getString(resources);
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes, for example 3, fall back to DEPOSIT_RECHARGE.
     */
    public static RefundDepositType get(int type){
        RefundDepositType[] values = RefundDepositType.values();
        int length = values.length;
        for (int index = 0; index != length; index++) {
            if (values[index].code ==type) {
                return values[index];
            }
        }
        return DEPOSIT_RECHARGE;
    }
}
