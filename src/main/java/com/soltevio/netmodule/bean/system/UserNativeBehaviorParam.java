/*
 * A parameter bean describing one behavior event through strings, coordinates, a type code and a
 * flag; Lombok @Data supplies its accessors.
 */
package com.soltevio.netmodule.bean.system;

import lombok.Data;

@Data
public class UserNativeBehaviorParam {
    public static final String ENV_TEST = "test";
    public static final String ENV_RELEASE = "release";

    /**
     * The type codes are single bits with values 1, 2, 4, 8 and 32.
     */
    public static final int TYPE_ENTER = 1;
    public static final int TYPE_LEFT = 1 << 1;
    public static final int TYPE_BROWSE = 1 << 2;
    public static final int TYPE_TRIGGER = 1 << 3;
    public static final int TYPE_HANGUP = 1 << 5;

    private String actionId;
    private String androidId;
    private String appVersion;
    private String args;
    private String cityId;
    private String createdAt;
    private String currentPage;
    private String env;
    private String fromPage;
    private String ip;
    private double latitude;
    private double longitude;
    private String muid;
    private String oaId;
    private String osType;
    private String phoneModel;
    private String phoneNumber;
    private String requestId;
    private String sysVersion;
    private String traceId;
    /**
     * ts is a boxed Long and so may be null, while latitude, longitude and type are primitives
     * that default to 0.
     */
    private Long ts;
    private int type;
    private String ua;
    private String userId;
    private String city;
    private String uploadTs;
    private String platformType;
    /**
     * For a boolean named isUseSdk, Lombok generates isUseSdk() and setUseSdk().
     */
    private boolean isUseSdk;
}
