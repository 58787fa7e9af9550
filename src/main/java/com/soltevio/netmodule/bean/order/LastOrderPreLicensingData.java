/*
 * Typed response whose payload holds a single integer flag for whether Alipay pre-authorization is
 * enabled (0 disabled, 1 enabled).
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class LastOrderPreLicensingData extends ResponseDataBean<LastOrderPreLicensingData.PayloadBean>{


    @Data
    public static class PayloadBean {
        /**
         * 支付宝预授权启用标识 0:禁用，1：启用
         */
        private int aliPayPrelicesingFlag;
    }
}
