package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class VerifyCodeParam {
    private com.soltevio.netmodule.bean.Probes.P593 encryptUnionId;
    private com.soltevio.netmodule.bean.Probes.P594 thirdPartyType;
    private com.soltevio.netmodule.bean.Probes.P595 phone;
}
