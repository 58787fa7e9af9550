package com.ab.ads.tt;

import com.ab.ads.adapter.ReportHelper;

/**
 * Holds the host's report helper for the TT module.
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();
    private ReportHelper reportHelper;

    public static ReportManager getInstance() {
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
