/*
 * Response type whose payload class, PayloadBean, declares no fields of its own.
 */
package com.soltevio.netmodule.bean.scan;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ScanCouponsData extends ResponseDataBean<ScanCouponsData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
