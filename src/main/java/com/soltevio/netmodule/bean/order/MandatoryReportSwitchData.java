package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class MandatoryReportSwitchData extends ResponseDataBean<MandatoryReportSwitchData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P336 minimumSheets;
        private com.soltevio.netmodule.bean.Probes.P337 operationType;
        private com.soltevio.netmodule.bean.Probes.P338 photoSwitch;
        private com.soltevio.netmodule.bean.Probes.P339 showPhoto;
    }
}
