package com.ab.ads.report;

import com.ab.ads.abadinterface.enums.AdPlatform;

/**
 * Report data of GDT ads.
 */
public class AdReportHandler extends BaseReportHandler {

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kGDTPlatform;
    }
}
