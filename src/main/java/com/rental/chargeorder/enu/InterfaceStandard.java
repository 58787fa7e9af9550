/*
 * Pairs the two charging interface standards with codes 1 and 2.
 */
package com.rental.chargeorder.enu;

public enum InterfaceStandard {
    NATIONAL_TANDARD("国标", 1),
    ORTHER("其他", 2);

    private String describe;
    private int code;

    InterfaceStandard(String describe, int code){
        this.describe = describe;
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public int getCode() {
        return code;
    }

    /**
     * Only code 2 selects ORTHER; every other code, including 0, gives NATIONAL_TANDARD.
     */
    public static InterfaceStandard get(int code) {
        for (InterfaceStandard locatedEnum : InterfaceStandard.values()) {
            if (locatedEnum.getCode() == code) {
                return locatedEnum;
            }
        }
        return InterfaceStandard.NATIONAL_TANDARD;
    }
}
