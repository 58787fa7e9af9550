package com.soltevio.netmodule.bean.mall;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class StringData extends ResponseDataBean<StringData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
