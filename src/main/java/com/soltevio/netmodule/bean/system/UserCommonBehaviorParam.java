/*
 * A plain holder of seven device and app strings; Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.soltevio.netmodule.bean.system;

import lombok.Data;

@Data
public class UserCommonBehaviorParam {
    private String androidId;
    private String appVersion;
    private String ip;
    private String muid;
    private String oaId;
    private String osType;
    private String sysVersion;
}
