package com.ab.ads.bd;

import com.ab.ads.adapter.ReportHelper;

/**
 * Holds the host's report helper for the Baidu module.
 */
public class BDReportManager {

    private static final BDReportManager INSTANCE = new BDReportManager();
    private ReportHelper reportHelper;

    public static BDReportManager getInstance() {
        return INSTANCE;
    }

    public void setReportHelper(ReportHelper reportHelper) {
        this.reportHelper = reportHelper;
    }

    /**
     * The shared helper until the module sets one.
     */
    public ReportHelper getReportHelper() {
        return reportHelper != null ? reportHelper : ReportHelper.getInstance();
    }
}
