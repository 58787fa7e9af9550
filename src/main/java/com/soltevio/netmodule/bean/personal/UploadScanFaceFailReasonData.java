/*
 * Response model whose payload holds a count and a ban flag, both typed as strings.
 */
package com.soltevio.netmodule.bean.personal;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class UploadScanFaceFailReasonData extends ResponseDataBean<UploadScanFaceFailReasonData.PayloadBean> {

    @Data
    public static class PayloadBean {

        private String count;
        private String banFlag;

    }
}
