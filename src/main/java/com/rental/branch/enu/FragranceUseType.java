/*
 * Gives the use and non-use states the codes 1 and 0; only the code is stored, and the label is
 * discarded.
 */
package com.rental.branch.enu;

public enum FragranceUseType {
    FRAGRANCE_NOT_USE("不使用",0),
    FRAGRANCE_USE("使用",1);
    private final int code;

    FragranceUseType(String status, int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
