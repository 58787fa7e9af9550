package com.soltevio.netmodule.bean.personal;

import lombok.Data;

@Data
public class TemporaryUserInfoParam {
    private com.soltevio.netmodule.bean.Probes.P418 idCardNo;
    private com.soltevio.netmodule.bean.Probes.P419 name;
}
