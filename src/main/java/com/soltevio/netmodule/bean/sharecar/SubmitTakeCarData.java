/*
 * Models the response to submitting a shared-ride request. The payload gives the carpool order
 * number and two polling intervals, in seconds, which pace the follow-up match and status
 * requests.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class SubmitTakeCarData extends ResponseDataBean<SubmitTakeCarData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /**
         * 拼出行单号
         */
        private String carpoolId;
        /**
         * 乘客每次请求匹配状态的请求间隔,单位秒
         */
        private int matchPollingSecond;
        /**
         * 乘客每次请求当前匹配状态的请求间隔,单位秒
         */
        private int statusPollingSecond;
    }
}
