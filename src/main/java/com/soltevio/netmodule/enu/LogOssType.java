package com.soltevio.netmodule.enu;

/**
 * The OSS bucket and access key that log files are uploaded with, per environment. The key
 * values are placeholders to be replaced by the real ones at release.
 */
public enum LogOssType {
    TEST("hkr-log-test", "YOUR_OSS_KEY_ID", "YOUR_OSS_KEY_SECRET"),
    RC("hkr-log-rc", "YOUR_OSS_KEY_ID", "YOUR_OSS_KEY_SECRET"),
    RELEASE("hkr-log", "YOUR_OSS_KEY_ID", "YOUR_OSS_KEY_SECRET");

    private final String ossBucketName;
    private final String ossKeyId;
    private final String ossKeySecret;

    LogOssType(String ossBucketName, String ossKeyId, String ossKeySecret) {
        this.ossBucketName = ossBucketName;
        this.ossKeyId = ossKeyId;
        this.ossKeySecret = ossKeySecret;
    }

    public String getOssBucketName() {
        return ossBucketName;
    }

    public String getOssKeyId() {
        return ossKeyId;
    }

    public String getOssKeySecret() {
        return ossKeySecret;
    }
}
