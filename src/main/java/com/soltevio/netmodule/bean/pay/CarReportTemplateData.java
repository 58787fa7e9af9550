package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.ResponseDataBean;

/** The questionnaire as the backend sends it, handed on whole to the report page. */
public class CarReportTemplateData extends ResponseDataBean<CarReportTemplateData.PayloadBean> {
    public static class PayloadBean extends java.util.LinkedHashMap<String, Object> {
    }
}
