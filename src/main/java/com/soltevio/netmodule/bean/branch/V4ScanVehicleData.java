package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.Data;

public class V4ScanVehicleData extends ResponseDataBean<V4ScanVehicleData.PayloadBean> {
    @Data
    public static class PayloadBean {
    }
}
