/*
 * Response wrapper whose payload class has no fields of its own.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ParkNumData extends ResponseDataBean<ParkNumData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
