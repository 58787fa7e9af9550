package com.soltevio.netmodule.bean.p2pshare;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class P2pShareDetailData extends ResponseDataBean<P2pShareDetailData.PayloadEntity> {
    @Data
    public static class PayloadEntity {
        private com.soltevio.netmodule.bean.Probes.P393 P2pH5Url;
        private com.soltevio.netmodule.bean.Probes.P394 shareTitle;
        private com.soltevio.netmodule.bean.Probes.P395 shareDescription;
        private com.soltevio.netmodule.bean.Probes.P396 imageShare;
    }
}
