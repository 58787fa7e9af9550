/*
 * Maps the pile current types DC and AC to codes 1 and 2.
 */
package com.rental.chargeorder.enu;

public enum PileType {
    DC("直流", 1),
    AC("交流", 2);

    private String describe;
    private int code;

    PileType(String describe, int code){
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
     * Only code 2 resolves to AC; any other value resolves to DC.
     */
    public static PileType get(int code) {
        for (PileType locatedEnum : PileType.values()) {
            if (locatedEnum.getCode() == code) {
                return locatedEnum;
            }
        }
        return PileType.DC;
    }
}
