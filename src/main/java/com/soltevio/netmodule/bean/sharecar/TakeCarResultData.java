/*
 * Binds the shared response base to a nested Lombok bean holding the matched passenger, two match
 * timing values, a toast text and start and end coordinate lists.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class TakeCarResultData extends ResponseDataBean<TakeCarResultData.PayloadBean> {

    @Data
    public static class PayloadBean {
        private MatchPassengerData matchPassengerVO;
        private long matchTime;// 匹配成功响应时间
        private long matchTimeOut;// 匹配超时响应时间
        private String matchToast;

        private List<Double> startPos; // 乘客出发经纬度
        private List<Double> endPos; // 乘客目的地经纬度
    }

}
