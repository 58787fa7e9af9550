/*
 * Maps numeric audit codes to states, each with a display label; the codes are 1, 2, 4, 8, 16 and
 * 1024. get scans the values in declaration order for an exact code match and falls back to
 * NOT_VERIFY when none matches, so get(3) or get(0) returns NOT_VERIFY.
 */
package com.brarolix.userinfomodule.enu;

/**
 * 认证状态
 */

public enum PersonalAudit {

    NOT_AUDIT("未认证", 1),
    WAIT_AUDIT("等待认证", 2),
    ALREADY_AUDIT("已认证", 4),
    AUDIT_FAIL("认证失败", 8),
    NOT_VERIFY("未审核", 16),
    LICENSE_EXPIRY("已过期",1024);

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

    public static PersonalAudit get(int code) {
        PersonalAudit[] values = PersonalAudit.values();
        for (int i = 0; i != values.length; i++) {
            PersonalAudit value = values[i];
            if (value.code == code) {
                return value;
            }
        }
        return NOT_VERIFY;
    }


}
