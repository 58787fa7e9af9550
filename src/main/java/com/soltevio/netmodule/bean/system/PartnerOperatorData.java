package com.soltevio.netmodule.bean.system;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PartnerOperatorData extends ResponseDataBean<PartnerOperatorData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
