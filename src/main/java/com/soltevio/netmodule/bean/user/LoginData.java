/*
 * Payload of token strings and three numbers. auditFlag and expires are boxed Integers, so they
 * read as null when their key is absent. newUser is an int and falls back to 0.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class LoginData extends ResponseDataBean<LoginData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String fafaToken;
        private Integer auditFlag;
        private Integer expires;
        private String longToken;
        private String shortToken;
        private String authToken;
        private int newUser;
    }
}
