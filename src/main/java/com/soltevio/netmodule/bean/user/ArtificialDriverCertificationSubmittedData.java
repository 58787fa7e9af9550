package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class ArtificialDriverCertificationSubmittedData extends ResponseDataBean<ArtificialDriverCertificationSubmittedData.PayloadBean> {
    @Data
    public static class PayloadBean {
        /** The certificate id to submit with (CertificateType.DRIVER_LICENSE). */
        private int id;
        private String frontPhotoTitle;
        private String backPhotoTitle;
        /** Photos already submitted, empty when none. */
        private String frontPhotoUrl;
        private String backPhotoUrl;
    }
}
