package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

/**
 * Response type whose payload carries the report-photo settings: a minimum sheet count and an
 * operation type as strings, and two int flags.
 */
public class MandatoryReportSwitchData extends ResponseDataBean<MandatoryReportSwitchData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private String minimumSheets;
        private String operationType;
        /**
         * photoSwitch and showPhoto are primitive ints, so an instance built without setting them
         * reads 0 for each.
         */
        private int photoSwitch;
        private int showPhoto;
    }
}
