/*
 * Response whose payload class declares no fields, only a nested ImgsBean that holds one image
 * URL.
 */
package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class GetEvaluationInfoData extends ResponseDataBean<GetEvaluationInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        @Data
        public static class ImgsBean {
            private String url;

            /**
             * The no-argument constructor keeps ImgsBean creatable without a URL, next to the
             * one-argument form.
             */
            public ImgsBean() {
            }

            public ImgsBean(String url) {
                this.url = url;
            }
        }
    }
}
