package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.util.List;

import lombok.Data;

public class BranchList extends ResponseDataBean<BranchList.PayloadBean> {
    @Data
    public static class PayloadBean {
        private List<BranchList.PayloadBean.ListBean> list;
        @Data
        public static class ListBean {
            private com.soltevio.netmodule.bean.Probes.P9 rentalShopId;
            private com.soltevio.netmodule.bean.Probes.P10 name;
            private com.soltevio.netmodule.bean.Probes.P11 latitude;
            private com.soltevio.netmodule.bean.Probes.P12 longitude;
            private com.soltevio.netmodule.bean.Probes.P13 car;
            private com.soltevio.netmodule.bean.Probes.P14 lot;
            private com.soltevio.netmodule.bean.Probes.P15 address;
            private com.soltevio.netmodule.bean.Probes.P16 returnFlag;
            private com.soltevio.netmodule.bean.Probes.P17 onlineType;
            private com.soltevio.netmodule.bean.Probes.P18 status;
        }
    }
}
