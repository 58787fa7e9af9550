package com.rental.pay.enu;

/**
 * Device makers' pay types as the UnionPay SDK names them (code), with the name the backend's
 * payment sources use (see PaySourceForEndType). Unknown codes give NONE.
 */
public enum SEType {
    SAMSUNG_PAY("02", "Samsung_Pay"),
    HUAWEI_PAY("04", "Huawei_Pay"),
    MEIZU_PAY("27", "Meizu_Pay"),
    LE_PAY("30", "Le_Pay"),
    MI_PAY("25", "Mi_Pay"),
    OPPO_PAY("29", "OPPO_Pay"),
    VIVO_PAY("33", "vivo_Pay"),
    SMARTISAN_PAY("32", "Smartisan_Pay"),
    NONE("", "");

    private String code;
    private String name;

    SEType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static SEType get(String code) {
        for (SEType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return NONE;
    }
}
