/*
 * Integer codes, each paired with a message, that reach load listeners in onAdLoadFailed.
 * AdNativeUnit uses NOT_INIT when BASE_URL is empty, PARAM_ERROR for missing placement ids, NO_AD
 * when a response yields no ads, and NETWORK_ERROR when the request fails.
 */
package com.ab.ads;

/**
 * Codes and messages that the SDK's load listeners receive in onAdLoadFailed.
 */
public class AdErrorCode {
    public static final int NO_AD_CODE = 40001;
    public static final String NO_AD_MESSAGE = "没有广告";
    public static final int PARAM_ERROR_CODE = 40002;
    public static final String PARAM_ERROR_MESSAGE = "参数错误";
    public static final int CONTEXT_DESTROYED_CODE = 40003;
    public static final String CONTEXT_DESTROYED_MESSAGE = "上下文已销毁";
    public static final int NOT_INIT_CODE = 40004;
    public static final String NOT_INIT_MESSAGE = "SDK未初始化";
    public static final int NETWORK_ERROR_CODE = 40005;
    public static final String NETWORK_ERROR_MESSAGE = "网络请求失败";
}
