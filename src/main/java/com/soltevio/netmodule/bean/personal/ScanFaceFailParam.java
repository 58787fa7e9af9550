package com.soltevio.netmodule.bean.personal;

import lombok.Data;

@Data
public class ScanFaceFailParam {
    private com.soltevio.netmodule.bean.Probes.P417 reason;
}
