package com.soltevio.netmodule.bean.user;

import lombok.Data;

@Data
public class ProtocolAndLicenseData {
    private com.soltevio.netmodule.bean.Probes.P580 name;
    private com.soltevio.netmodule.bean.Probes.P581 url;
    private com.soltevio.netmodule.bean.Probes.P582 type;
}
