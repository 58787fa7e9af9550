/*
 * Response type with a nested payload made of a list of credential groups and one identity block
 * holding name, number and desc strings. Every nested bean is static, so Gson can create it
 * without an outer instance.
 */
package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class ArtificialCardCertificationSubmittedData extends ResponseDataBean<ArtificialCardCertificationSubmittedData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<ArtificialCardCertificationSubmittedData.PayloadBean.CredentialInfoGroupBean> credentialInfoGroup;
        private IdentityInfoBean identityInfo;

        /**
         * Each group has an int id and a text, titles for the front, back and selfie photos, URLs
         * for the front and back photos, and a selfiePhotoContent string.
         */
        @Data
        public static class CredentialInfoGroupBean {
            private int id;
            private String text;
            private String frontPhotoTitle;
            private String backPhotoTitle;
            private String frontPhotoUrl;
            private String selfiePhotoTitle;
            private String selfiePhotoContent;
            private String backPhotoUrl;
        }

        @Data
        public static class IdentityInfoBean {
            private String name;
            private String number;
            private String desc;
        }
    }
}
