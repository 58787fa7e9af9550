package com.soltevio.netmodule.bean.deeptrydrive;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class DeepTryDriveEvaluationDetailData extends ResponseDataBean<DeepTryDriveEvaluationDetailData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
