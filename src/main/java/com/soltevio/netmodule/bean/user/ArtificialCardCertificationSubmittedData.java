package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;

import java.util.List;

import lombok.Data;

public class ArtificialCardCertificationSubmittedData extends ResponseDataBean<ArtificialCardCertificationSubmittedData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<ArtificialCardCertificationSubmittedData.PayloadBean.CredentialInfoGroupBean> credentialInfoGroup;
        private IdentityInfoBean identityInfo;
        @Data
        public static class CredentialInfoGroupBean {
            private com.soltevio.netmodule.bean.Probes.P512 id;
            private com.soltevio.netmodule.bean.Probes.P513 text;
            private com.soltevio.netmodule.bean.Probes.P514 frontPhotoTitle;
            private com.soltevio.netmodule.bean.Probes.P515 backPhotoTitle;
            private com.soltevio.netmodule.bean.Probes.P516 frontPhotoUrl;
            private com.soltevio.netmodule.bean.Probes.P517 selfiePhotoTitle;
            private com.soltevio.netmodule.bean.Probes.P518 selfiePhotoContent;
            private com.soltevio.netmodule.bean.Probes.P519 backPhotoUrl;
        }
        @Data
        public static class IdentityInfoBean {
            private com.soltevio.netmodule.bean.Probes.P520 name;
            private com.soltevio.netmodule.bean.Probes.P521 number;
            private com.soltevio.netmodule.bean.Probes.P522 desc;
        }
    }
}
