package com.soltevio.netmodule.bean.pay;

import com.soltevio.netmodule.bean.pay.CarReportParam;

import java.util.List;

import lombok.Data;

@Data
public class CarReportParam {
    private List<CarReportParam.Answer> answers;
    private com.soltevio.netmodule.bean.Probes.P397 orderId;
    private com.soltevio.netmodule.bean.Probes.P398 orderType;
    @Data
    public static class Answer {
    }
}
