/*
 * Models a cancel response whose payload carries one integer count, with Lombok @Data generating
 * its accessors and equality methods.
 */
package com.soltevio.netmodule.bean.sharecar;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ShareCarCancelData extends ResponseDataBean<ShareCarCancelData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /**
         * 目前乘客已被司机取消的次数
         */
        private int cancelTimes;
    }
}
