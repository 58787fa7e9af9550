package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class AppealParam {
    private com.soltevio.netmodule.bean.Probes.P507 blueToothMajor;
    private com.soltevio.netmodule.bean.Probes.P508 rentalShopNo;
    private com.soltevio.netmodule.bean.Probes.P509 vnoKey;
    private com.soltevio.netmodule.bean.Probes.P510 latitude;
    private com.soltevio.netmodule.bean.Probes.P511 longitude;
}
