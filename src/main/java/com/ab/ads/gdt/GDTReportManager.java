package com.ab.ads.gdt;

import com.ab.ads.adapter.ReportHelper;

/**
 * Holds the host's report helper for the GDT module.
 */
public class GDTReportManager {

    private static final GDTReportManager INSTANCE = new GDTReportManager();
    private ReportHelper reportHelper;

    public static GDTReportManager getInstance() {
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
