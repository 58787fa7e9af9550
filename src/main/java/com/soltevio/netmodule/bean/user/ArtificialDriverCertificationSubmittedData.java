package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ArtificialDriverCertificationSubmittedData extends ResponseDataBean<ArtificialDriverCertificationSubmittedData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
