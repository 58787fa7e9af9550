/*
 * Lists deposit record kinds (recharge 1, refund 2, deduction 4), each with an Android string
 * resource id. This lets the displayed label come from the app's resources instead of the
 * hard-coded Chinese name.
 */
package com.rental.pay.enu;

import android.content.Context;

import com.rental.pay.R;

public enum  RefundDepositType {

    DEPOSIT_RECHARGE("保证金充值", 1, R.string.deposit_deposit_recharge),

    DEPOSIT_REFUND("保证金退款", 2, R.string.deposit_deposit_refund),

    DEPOSIT_DEDUCTED("保证金抵扣", 4, R.string.deposit_deposit_deduction);


    private String name;

    private int code;
    /**
     * R.string id resolved by getName.
     */
    private int resources;

    private RefundDepositType(String name, int code, int resources) {
        this.name = name;
        this.code = code;
        this.resources = resources;
    }

    /**
     * The stored name field is never read here; the text comes from the resource through the given
     * Context, which must be non-null.
     */
    public String getName(Context context) {
        return context.getResources().getString(resources);
    }

    public int getCode() {
        return code;
    }

    public static RefundDepositType get(int code) {
        RefundDepositType[] paySourceTypes = RefundDepositType.values();
        for (int index = 0; index != paySourceTypes.length; index++) {
            RefundDepositType paySourceType = paySourceTypes[index];
            if (paySourceType.code == code) {
                return paySourceType;
            }
        }
        // Codes outside 1, 2 and 4 map to DEPOSIT_RECHARGE rather than null.
        return DEPOSIT_RECHARGE;
    }
}
