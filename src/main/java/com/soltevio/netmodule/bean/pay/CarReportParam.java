package com.soltevio.netmodule.bean.pay;

import java.util.List;

import lombok.Data;

@Data
public class CarReportParam {
    private List<CarReportParam.Answer> answers;
    private String orderId;
    private String orderType;

    /** One answer as the report page sends it, handed on whole. */
    public static class Answer extends java.util.LinkedHashMap<String, Object> {
    }
}
