/*
 * Defines the verification states of a personal profile, each with a Chinese display name and an
 * integer code; get maps a stored code back to its state.
 */
package com.rental.personal.enu;

public enum PersonalAudit {
    /**
     * Codes are distinct powers of two: 1, 2, 4, 8, 16.
     */
    NOT_AUDIT("未认证", 1),
    WAIT_AUDIT("等待认证", 2),
    ALREADY_AUDIT("已认证", 4),
    AUDIT_FAIL("认证失败", 8),
    LICENSE_EXPIRY("已过期", 16);


    private String name;
    private int code;

    PersonalAudit(String name, int code) {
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
     * Scans the constants in order, and any code that matches none, such as 0 or 3, falls back to
     * NOT_AUDIT instead of null.
     */
    public static PersonalAudit get(int code) {
        for (PersonalAudit personAudit:PersonalAudit.values()) {
            if(personAudit.code == code){
                return personAudit;
            }
        }

        return NOT_AUDIT;
    }
}
