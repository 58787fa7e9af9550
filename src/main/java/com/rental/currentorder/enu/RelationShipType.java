/*
 * Maps relationship codes 1 and 2 to the constants AUTHENTICATION and UN_AUTHENTICATION, each with
 * a label.
 */
package com.rental.currentorder.enu;

public enum RelationShipType {
    AUTHENTICATION("认证",1),
    UN_AUTHENTICATION("未认证",2);
    private String returnType;
    private int code;

    RelationShipType(String returnType, int code) {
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
     * Exact code match; any code other than 2 resolves to AUTHENTICATION, including unknown ones.
     */
    public static RelationShipType get(int code) {
        for (RelationShipType type : RelationShipType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return AUTHENTICATION;
    }
}
