/*
 * Response type whose payload holds six strings: an access key id and secret, a securityToken, a
 * bucketName, an endpoint and an uploadUrl.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AliOssParamsData extends ResponseDataBean<AliOssParamsData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String bucketName;
        private String endpoint;
        private String uploadUrl;
    }
}
