/*
 * A response type whose static nested PayloadBean holds two strings, hkcoin and hkcoinAmount.
 * Because it is static, the payload can be created as new HkrCoinData.PayloadBean() without an
 * enclosing object.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class HkrCoinData extends ResponseDataBean<HkrCoinData.PayloadBean> {

    public static class PayloadBean {

        private String hkcoin;
        private String hkcoinAmount;

        public String getHkcoin() {
            return hkcoin;
        }

        public void setHkcoin(String hkcoin) {
            this.hkcoin = hkcoin;
        }

        public String getHkcoinAmount() {
            return hkcoinAmount;
        }

        public void setHkcoinAmount(String hkcoinAmount) {
            this.hkcoinAmount = hkcoinAmount;
        }
    }
}
