/*
 * A response type whose static nested PayloadBean holds one toastUrl string, which its setter
 * stores and its getter returns unchanged.
 */
package com.soltevio.netmodule.bean.coupon;

import com.soltevio.netmodule.bean.ResponseDataBean;

public class AutoAuthenticationGiftData extends ResponseDataBean<AutoAuthenticationGiftData.PayloadBean> {

    public static class PayloadBean {

        private String toastUrl;

        public String getToastUrl() {
            return toastUrl;
        }

        public void setToastUrl(String toastUrl) {
            this.toastUrl = toastUrl;
        }
    }

}
