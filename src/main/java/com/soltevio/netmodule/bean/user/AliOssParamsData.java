package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AliOssParamsData extends ResponseDataBean<AliOssParamsData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P500 accessKeyId;
        private com.soltevio.netmodule.bean.Probes.P501 accessKeySecret;
        private com.soltevio.netmodule.bean.Probes.P502 securityToken;
        private com.soltevio.netmodule.bean.Probes.P503 bucketName;
        private com.soltevio.netmodule.bean.Probes.P504 endpoint;
        private com.soltevio.netmodule.bean.Probes.P505 uploadUrl;
    }
}
