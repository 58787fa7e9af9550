/*
 * Gives the two cost-support states the integer codes 0 and 1; only the code is kept, and the
 * status label passed to the constructor is dropped.
 */
package com.rental.branch.enu;

public enum FragranceCostSupportType {
    COST_NOT_SUPPORT("不支持",0),
    COST_SUPPORT("支持",1);
    private final int code;

    FragranceCostSupportType(String status, int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
