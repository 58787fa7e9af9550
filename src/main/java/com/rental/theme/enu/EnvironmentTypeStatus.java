package com.rental.theme.enu;

/**
 * Network environment stored under "net_environment_flag"; an unset flag reads as release.
 */
public enum EnvironmentTypeStatus {
    TEST_ENVIRONMENT("测试环境", 1),
    RC_ENVIRONMENT("预发布环境", 2),
    RELEASE_ENVIRONMENT("生产环境", 3);

    private String name;
    private int code;

    EnvironmentTypeStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
