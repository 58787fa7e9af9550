/*
 * Singleton giving the GDT module an event reporter; each call builds a new AdEventReporter over
 * the report helper that GDTReportManager returns at that moment.
 */
package com.ab.ads.gdt;

import com.ab.ads.adapter.AdEventReporter;

/**
 * The GDT module's shared objects.
 */
public class GdtAdSdk {

    private static final GdtAdSdk INSTANCE = new GdtAdSdk();

    public static GdtAdSdk getInstance() {
        return INSTANCE;
    }

    public AdEventReporter getAdEventReporter() {
        return new AdEventReporter(GDTReportManager.getInstance().getReportHelper());
    }
}
