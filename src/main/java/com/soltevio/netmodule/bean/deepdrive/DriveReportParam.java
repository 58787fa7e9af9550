package com.soltevio.netmodule.bean.deepdrive;

import lombok.Data;

@Data
public class DriveReportParam {
    private com.soltevio.netmodule.bean.Probes.P85 vehiclePictures;
}
