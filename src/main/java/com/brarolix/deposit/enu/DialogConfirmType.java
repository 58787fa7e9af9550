/*
 * Pairs dialog confirm actions with integer codes and resolves a code back to its action.
 */
package com.brarolix.deposit.enu;

public enum DialogConfirmType {
    QUERY_STATUS("查询退款状态", 0),
    APPLY_REFUND("申请退款", 1);

    private String name;
    private int code;

    DialogConfirmType(String name, int code) {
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
     * Any code other than 0 or 1, for example -1, falls back to QUERY_STATUS instead of returning
     * null.
     */
    public static DialogConfirmType get(int type){
        DialogConfirmType[] values = DialogConfirmType.values();
        int length = values.length;
        for (int index = 0; index != length; index++) {
            if (values[index].code ==type) {
                return values[index];
            }
        }
        return QUERY_STATUS;
    }
}
