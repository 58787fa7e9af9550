/*
 * Response type whose payload holds a deposit amount string, an integer refund status and a list
 * of deposit detail entries, all Lombok beans.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class DepositData extends ResponseDataBean<DepositData.PayloadBean> {


    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class PayloadBean {

        private String deposit;
        /**
         * Raw int code that defaults to 0 when never set.
         */
        private int refundStatus;
        private List<DepositDetail> detail;


    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public class DepositDetail {

        private String rechargeAmount;
        private String rechargeTime;
        private int type;

    }
}
