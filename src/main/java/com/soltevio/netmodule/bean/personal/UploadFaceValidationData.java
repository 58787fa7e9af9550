/*
 * Face check response; its payload inherits the shared upload fields and adds a highlight flag and
 * a status object.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Describe :人脸认证结果
 */

public class UploadFaceValidationData extends ResponseDataBean<UploadFaceValidationData.PayloadBean> {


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
