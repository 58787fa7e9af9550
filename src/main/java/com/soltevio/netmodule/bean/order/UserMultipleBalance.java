/*
 * Response wrapper whose payload type is fixed to PayloadBean through the ResponseDataBean type
 * argument. PayloadBean holds one DataBean, which carries four balance values as strings, and
 * Lombok generates accessors on both classes.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserMultipleBalance extends ResponseDataBean<UserMultipleBalance.PayloadBean> {

    /**
     * payload : {"data":{"commonResult":"local-balance","totalResult":"gray-new-energy-balance","benefitResult":"balance","giftResult":"gift-balance"}}
     */

    @Data
    public static class PayloadBean {
        /**
         * data : {"commonResult":"local-balance","totalResult":"gray-new-energy-balance","benefitResult":"balance","giftResult":"gift-balance"}
         */
        private DataBean data;
    }

    /**
     * DataBean is declared beside PayloadBean rather than inside it, so code outside this class
     * refers to it as UserMultipleBalance.DataBean.
     */
    @Data
    public static class DataBean {
        /**
         * commonResult : local-balance
         * totalResult : gray-new-energy-balance
         * benefitResult : balance
         * giftResult : gift-balance
         */
        private String commonResult;
        private String totalResult;
        private String benefitResult;
        private String giftResult;
    }
}
