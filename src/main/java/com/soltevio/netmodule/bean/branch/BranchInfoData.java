package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class BranchInfoData extends ResponseDataBean<BranchInfoData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P0 rentalShopId;
        private com.soltevio.netmodule.bean.Probes.P1 latitude;
        private com.soltevio.netmodule.bean.Probes.P2 returnFlag;
        private com.soltevio.netmodule.bean.Probes.P3 status;
        private com.soltevio.netmodule.bean.Probes.P4 address;
        private com.soltevio.netmodule.bean.Probes.P5 longitude;
        private com.soltevio.netmodule.bean.Probes.P6 name;
        private com.soltevio.netmodule.bean.Probes.P7 onlineType;
        private com.soltevio.netmodule.bean.Probes.P8 rentalShopScenePictureList;
    }
}
