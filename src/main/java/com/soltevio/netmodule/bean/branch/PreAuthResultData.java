package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PreAuthResultData extends ResponseDataBean<PreAuthResultData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
