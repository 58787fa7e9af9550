package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class LoginParam {
    private com.soltevio.netmodule.bean.Probes.P540 phoneNo;
    private com.soltevio.netmodule.bean.Probes.P541 cid;
    private com.soltevio.netmodule.bean.Probes.P542 identifyingCode;
    private com.soltevio.netmodule.bean.Probes.P543 openId;
    private com.soltevio.netmodule.bean.Probes.P544 source;
    private com.soltevio.netmodule.bean.Probes.P545 account;
    private com.soltevio.netmodule.bean.Probes.P546 cityId;
    private com.soltevio.netmodule.bean.Probes.P547 encryptUnionId;
    private com.soltevio.netmodule.bean.Probes.P548 thirdPartyType;
}
