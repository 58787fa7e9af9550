package com.soltevio.netmodule.bean.user;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class DriveScoreShareData extends ResponseDataBean<DriveScoreShareData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P530 title;
        private com.soltevio.netmodule.bean.Probes.P531 description;
        private com.soltevio.netmodule.bean.Probes.P532 imgUrl;
    }
}
