/*
 * Response type whose payload holds a single uuid string for the scan return step.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class RebackCarByScanData extends ResponseDataBean<RebackCarByScanData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String uuid;
    }
}
