/*
 * Response model whose payload carries a title, content text, a highlight flag and a nested object
 * holding one URL; Lombok @Data generates the accessors.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UploadDriveInfoData extends ResponseDataBean<UploadDriveInfoData.PayloadBean> {

    @Data
    public static class PayloadBean {

        private String title;
        private String content;
        private boolean highlight;
        private DriverLicenseAuthenticationVO data;



    }

    @Data
    public static class DriverLicenseAuthenticationVO {
        private String authenticationSuccessUrl;

    }
}
