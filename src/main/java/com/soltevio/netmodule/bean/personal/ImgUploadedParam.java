package com.soltevio.netmodule.bean.personal;

import lombok.Data;

@Data
public class ImgUploadedParam {
    private com.soltevio.netmodule.bean.Probes.P413 idUrl;
    private com.soltevio.netmodule.bean.Probes.P414 drivingLicenseUrl;
    private com.soltevio.netmodule.bean.Probes.P415 selfIeUrl;
}
