/*
 * Turns a union platform's show or click into an ABReportData and passes it to
 * ReportHelper.reportEvent under the event name "show" or "click". Both events share build, so
 * they carry the same fields and differ only in the event path.
 */
package com.ab.ads.adapter;

import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.entity.ABReportData;

/**
 * Reports the show and click of a union platform's ad to the report domain.
 */
public class AdEventReporter {

    private final ReportHelper helper;

    public AdEventReporter(ReportHelper helper) {
        // A null helper falls back to the shared ReportHelper instance, so callers may pass null.
        this.helper = helper != null ? helper : ReportHelper.getInstance();
    }

    public void reportShow(String codeId, String unitId, String requestId, int platformType, int adType) {
        helper.reportEvent("show", build(codeId, unitId, requestId, platformType, adType));
    }

    public void reportClick(String codeId, String unitId, String requestId, int platformType, int adType) {
        helper.reportEvent("click", build(codeId, unitId, requestId, platformType, adType));
    }

    private ABReportData build(String codeId, String unitId, String requestId, int platformType, int adType) {
        ABReportData data = new ABReportData();
        data.setUnion_place_id(codeId);
        data.setPlacement_id(unitId);
        data.setUnion_data(requestId);
        // The app id is read from the config manager on every build, not once at construction.
        data.setApp_id(AbAdConfigManager.getInstance().getAbAppid());
        // Numbers are sent as strings, e.g. a platformType of 3 becomes "3".
        data.setPlatform_type(String.valueOf(platformType));
        data.setAd_type(String.valueOf(adType));
        data.setOs("android");
        return data;
    }
}
