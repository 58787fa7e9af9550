/*
 * User info response; its payload extends the shared upload fields with a highlight flag and a
 * status code and description.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class UploadUserInfoData extends ResponseDataBean<UploadUserInfoData.PayloadBean> {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class PayloadBean extends UploadInfoData.PayloadBean{

        private boolean highlight;
        private AuthenticationStatusVO data;


    }

    @Data
    public static class AuthenticationStatusVO {
        private int status;
        private String desc;


    }
}
