/*
 * Response type whose payload holds one boolean switch for temporary validation.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class TemporarySwitchData extends ResponseDataBean<TemporarySwitchData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /**
         * As a primitive boolean it defaults to false, and Lombok names its getter
         * isTempValidationSwitch.
         */
        private boolean tempValidationSwitch;
    }
}
