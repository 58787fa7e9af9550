package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class OssParamData extends ResponseDataBean<OssParamData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P556 accessKeyId;
        private com.soltevio.netmodule.bean.Probes.P557 accessKeySecret;
        private com.soltevio.netmodule.bean.Probes.P558 bucketName;
        private com.soltevio.netmodule.bean.Probes.P559 endpoint;
        private com.soltevio.netmodule.bean.Probes.P560 uploadUrl;
    }
}
