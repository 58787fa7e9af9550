package com.soltevio.netmodule.bean.pay;

import java.util.List;

import lombok.Data;

@Data
public class CarReportParam {
    private List<CarReportParam.Answer> answers;
    private String orderId;
    private String orderType;

    @Data
    public static class Answer {
    }
}
