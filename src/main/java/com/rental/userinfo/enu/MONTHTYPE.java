/*
 * Names three tab positions with display labels and codes, and get maps a code back to its tab.
 */
package com.rental.userinfo.enu;

public enum MONTHTYPE {

    LEFT_TAB("左侧", 0),

    MIDDLE_TAB("中间", 2),

    RIGHT_TAB("右侧", 3);

    private String name;
    private int code;

    MONTHTYPE(String name, int code) {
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
     * Codes are 0, 2 and 3, so get(1), or any other unmatched code, falls back to MIDDLE_TAB.
     */
    public static MONTHTYPE get(int value) {
        MONTHTYPE[] statusTypes = MONTHTYPE.values();
        for (int index = 0; index != statusTypes.length; index++) {
            if (statusTypes[index].getCode() == value) {
                return statusTypes[index];
            }
        }
        return MIDDLE_TAB;
    }
}
