package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class VehicleMarkersData extends ResponseDataBean<VehicleMarkersData.PayloadBean> {
    @Data
    public static class PayloadBean {
        private com.soltevio.netmodule.bean.Probes.P45 direction;
        private com.soltevio.netmodule.bean.Probes.P46 latitude;
        private com.soltevio.netmodule.bean.Probes.P47 longitude;
        private com.soltevio.netmodule.bean.Probes.P48 rentalShopId;
    }
}
