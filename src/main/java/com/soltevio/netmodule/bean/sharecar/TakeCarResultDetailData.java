package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class TakeCarResultDetailData extends ResponseDataBean<TakeCarResultDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
