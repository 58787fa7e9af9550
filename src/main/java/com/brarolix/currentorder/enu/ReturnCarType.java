/*
 * Maps return-location codes 1 and 2 to constants with a display label.
 */
package com.brarolix.currentorder.enu;

public enum  ReturnCarType {
    SOME_WHERE("同点还",1),
    ANY_WHERE("任异还",2);
    private String returnType;
    private int code;

    ReturnCarType(String returnType, int code) {
        this.returnType = returnType;
        this.code = code;
    }

    public String getName() {
        return returnType;
    }

    public int getCode() {
        return code;
    }

    /**
     * Exact code match; any code other than 1 resolves to ANY_WHERE, including unknown ones.
     */
    public static ReturnCarType get(int code) {
        for (ReturnCarType type : ReturnCarType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return ANY_WHERE;
    }
}
