/*
 * Lists personal verification states, each with a Chinese label and a distinct power-of-two code,
 * and maps stored codes back to states.
 */
package com.welrimex.personalmodule.enu;

public enum PersonalAudit {
    NOT_AUDIT("未认证", 1), WAIT_AUDIT("等待认证", 2), ALREADY_AUDIT("已认证", 4), AUDIT_FAIL("认证失败", 8), LICENSE_EXPIRY("已过期", 16);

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
     * Matches only exact codes, so an unknown or combined value such as 6 returns NOT_AUDIT rather
     * than null.
     */
    public static PersonalAudit get(int code) {
        for (PersonalAudit personalAudit : PersonalAudit.values()) {
            if (personalAudit.getCode() == code) {
                return personalAudit;
            }
        }
        return NOT_AUDIT;
    }
}
