/*
 * Pairs the two dialog actions, querying refund status (code 0) and applying for a refund (code
 * 1), with their codes. get returns the matching constant, and every other code falls back to
 * QUERY_STATUS.
 */
package com.rental.pay.enu;

public enum DialogConfirmType {

    QUERY_STATUS("查询退款状态", 0),

    APPLY_REFUND("申请退款", 1);

    private String name;

    private int code;

    private DialogConfirmType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public static DialogConfirmType get(int code) {
        DialogConfirmType[] flowTypes = DialogConfirmType.values();
        for (int index = 0; index != flowTypes.length; index++) {
            DialogConfirmType flowType = flowTypes[index];
            if (flowType.code == code) return flowType;

        }
        return QUERY_STATUS;
    }
}
