/*
 * Maps a 0/1 flag to USED or UNUSED, each holding the same value as an int code and as a string
 * codeName. get(int) scans the constants in order and returns UNUSED for any code other than 1,
 * including negative codes.
 */
package com.rental.pay.type;

/**
 *  0 未使用 1 使用
 */

public enum IsUsedHkrCoinType {

    /**
     * 使用
     */
    USED(1,"1"),
    /**
     * 未使用
     */
    UNUSED(0,"0");



    private int code;

    private String codeName;



    IsUsedHkrCoinType(int code,String codeName) {
        this.code = code;
        this.codeName=codeName;
    }

    public int getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }

    public static IsUsedHkrCoinType get(int code){
        IsUsedHkrCoinType[] values = values();
        for (int i = 0; i != values.length; i++) {
            if (values[i].code == code){
                return values[i];
            }
        }
        return UNUSED;
    }

}
