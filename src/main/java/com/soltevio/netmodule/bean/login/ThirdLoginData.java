package com.soltevio.netmodule.bean.login;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

/**
 * Description:  登录返回info数据实体类
 *
 */

public class ThirdLoginData extends ResponseDataBean<ThirdLoginData.PayloadBean>{
    /**
     * authToken : test
     * fafaToken : test
     * loginState : 0
     * encryptUnionId : test
     * phoneNo : test
     */
    @Data
    public static class PayloadBean {
        private String authToken;
        private String fafaToken;
        /**
         * loginState is a primitive int, so an absent value reads as 0 rather than null.
         */
        private int loginState;
        private String encryptUnionId;
        private String phoneNo;

    }
}
