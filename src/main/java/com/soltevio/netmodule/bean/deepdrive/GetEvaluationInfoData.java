package com.soltevio.netmodule.bean.deepdrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class GetEvaluationInfoData extends ResponseDataBean<GetEvaluationInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        @Data
        public static class ImgsBean {
            private com.soltevio.netmodule.bean.Probes.P86 url;
        }
    }
}
