/*
 * Pairs each of two constants with a Chinese label and an int code, and maps a code back to its
 * constant through a lookup that falls back to a default.
 */
package com.prilanex.theme.enu;

public enum SubGrabType {
    OPEN_STANDARD_AUTHENTICATION("临时认证--跳转标准认证--打开", 16),
    SUCCESS_STANDARD_AUTHENTICATION("临时认证--标准认证--成功", 32);

    private String name;
    private int code;

    /**
     * Each constant's label and code are fixed here and only read through the getters, so adding a
     * constant means choosing a code that no other constant uses.
     */
    private SubGrabType(String name, int code) {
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
     * Scans values() in declaration order and returns the first constant whose code matches. An
     * unknown code returns OPEN_STANDARD_AUTHENTICATION instead of null, so get(32) gives
     * SUCCESS_STANDARD_AUTHENTICATION while get(5) also gives OPEN_STANDARD_AUTHENTICATION.
     */
    public static SubGrabType get(int code) {

        SubGrabType[] subGrabTypes = SubGrabType.values();
        for (int index = 0; index != subGrabTypes.length; ++index) {
            if (subGrabTypes[index].code == code) {
                return subGrabTypes[index];
            }
        }
        return OPEN_STANDARD_AUTHENTICATION;
    }
}
