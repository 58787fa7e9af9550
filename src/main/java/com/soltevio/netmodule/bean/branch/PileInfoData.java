package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PileInfoData extends ResponseDataBean<PileInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private ElePileTypeBean elePileType;
        private com.soltevio.netmodule.bean.Probes.P21 pileId;
        @Data
        public static class ElePileTypeBean {
            private com.soltevio.netmodule.bean.Probes.P22 interfaceNormal;
            private com.soltevio.netmodule.bean.Probes.P23 type;
            private com.soltevio.netmodule.bean.Probes.P24 power;
        }
    }
}
