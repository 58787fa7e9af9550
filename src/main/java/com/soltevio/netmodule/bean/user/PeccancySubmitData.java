/*
 * Carries a violation id plus certificate entries typed by PeccancyDetailData's certificate bean.
 */
package com.soltevio.netmodule.bean.user;

import java.util.List;

import lombok.Data;

@Data
public class PeccancySubmitData {

    private long violationId;
    private List<PeccancyDetailData.PayloadBean.HandleCertificateBean> handleCertificate;

}
