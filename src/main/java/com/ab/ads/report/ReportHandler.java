package com.ab.ads.report;

import com.ab.ads.abadinterface.enums.AdPlatform;

/**
 * Report data of TT ads.
 */
public class ReportHandler extends BaseReportHandler {

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kTTPlatform;
    }
}
