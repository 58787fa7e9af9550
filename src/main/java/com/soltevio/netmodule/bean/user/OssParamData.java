/*
 * Payload of five strings: access key id and secret, bucketName, endpoint and uploadUrl. Unlike
 * AliOssParamsData, it has no securityToken.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class OssParamData extends ResponseDataBean<OssParamData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String bucketName;
        private String endpoint;
        private String uploadUrl;
    }
}
