package com.rental.scan.type;

/**
 * The kind of a scanned charging pile as its card names it: 1 direct current (fast), 2
 * alternating current (slow). Any other code reads as direct current.
 */
public enum ElePileKindType {
    DC(1, "直流快充"),
    AC(2, "交流慢充");

    private final int code;
    private final String name;

    ElePileKindType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static ElePileKindType get(int code) {
        for (ElePileKindType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return DC;
    }
}
