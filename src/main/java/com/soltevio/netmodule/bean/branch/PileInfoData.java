/*
 * Response payload for one charging pile: its id, plus a nested type record that holds two int
 * codes and a power value kept as text.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class PileInfoData extends ResponseDataBean<PileInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private ElePileTypeBean elePileType;
        private String pileId;

        @Data
        public static class ElePileTypeBean {
            private int interfaceNormal;
            private int type;
            private String power;
        }
    }
}
