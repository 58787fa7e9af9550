/*
 * Typed response whose payload is PayloadBean, holding phone number, user ID and account binding
 * flags.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class AccountManagerInfoData extends ResponseDataBean<AccountManagerInfoData.PayloadBean> {

    /**
     * Lombok names the boolean getters isHasBoundApple and isHasBoundWeChat.
     */
    @Data
    public static class PayloadBean {

        private boolean hasBoundApple;
        private boolean hasBoundWeChat;
        private String phoneNo;
        private String userId;
    }
}
