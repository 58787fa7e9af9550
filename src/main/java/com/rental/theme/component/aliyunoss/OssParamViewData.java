/*
 * Holds one set of upload parameters as six independent string fields, each with a getter and a
 * setter. Nothing is validated or derived here, so a field stays null until it is set and then
 * keeps whatever value was passed.
 */
package com.rental.theme.component.aliyunoss;

/**
 * What an upload to the object store needs: endpoint, key pair (with a token when temporary),
 * bucket and the public URL prefix of uploaded files.
 */
public class OssParamViewData {
    private String endpoint;
    /**
     * The secret half of the key pair identified by accessKeyId, held as a plain string like the
     * other fields.
     */
    private String accessKeySecret;
    private String accessKeyId;
    private String bucketName;
    private String uploadUrl;
    private String securityToken;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
