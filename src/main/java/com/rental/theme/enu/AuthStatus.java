package com.rental.theme.enu;

/**
 * The user's identity and licence audit state (the auditFlag the backend sends).
 */
public enum AuthStatus {
    NOT_AUTHENTICATION("未认证", 0),
    IN_AUTHENTICATION("认证中", 1),
    ALREADY_AUTHENTICATION("已认证", 2),
    FAIL_AUTHENTICATION("认证失败", 3),
    LICENSE_EXPIRY_AUTHENTICATION("驾照已过期", 4);

    private final String name;
    private final int code;

    AuthStatus(String name, int code) {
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
     * The constant with this code; unknown codes give NOT_AUTHENTICATION.
     */
    public static AuthStatus get(int code) {
        for (AuthStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return NOT_AUTHENTICATION;
    }
}
