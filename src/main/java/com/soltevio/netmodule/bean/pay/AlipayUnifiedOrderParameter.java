package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AlipayUnifiedOrderParameter extends ResponseDataBean<AlipayUnifiedOrderParameter.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
