package com.soltevio.netmodule.bean.deepdrive;

import lombok.Data;

@Data
public class DriveReportParam {
    private String vehiclePictures;
}
