/*
 * Response type whose payload pairs a user id with that user's balance amount, both kept as
 * strings.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UserBalance extends ResponseDataBean<UserBalance.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String amount;
        private String userId;
    }
}
