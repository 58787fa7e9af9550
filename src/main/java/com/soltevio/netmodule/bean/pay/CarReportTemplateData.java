package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class CarReportTemplateData extends ResponseDataBean<CarReportTemplateData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
