/*
 * Mutable data holder; Lombok @Data generates accessors, equals, hashCode and toString for the
 * instance fields, skipping the static constants.
 */
package com.soltevio.netmodule.bean.system;

import lombok.Data;

/**
 * 用户接口返回行为参数
 *
 */
@Data
public class UserResponseBehaviorParam {
    public static final String ENV_RELEASE = "release";
    public static final String ENV_TEST="test";

    public static final int TYPE_RESULT=16;

    private String actionId;
    private String code;
    private String env;
    private String payload;
    private String requestId;
    private String traceId;
    private Long ts;
    /**
     * Primitive int defaults to 0 when unset, whereas ts, a Long, stays null.
     */
    private int type;
    private String userId;
    private String appVersion;

}
