package com.ab.ads.report;

import com.ab.ads.abadinterface.enums.AdPlatform;

/**
 * Report data of Baidu ads.
 */
public class BDReportHandler extends BaseReportHandler {

    @Override
    public AdPlatform getPlatform() {
        return AdPlatform.kBDPlatform;
    }
}
