/*
 * Immutable record of one SDK event. Its toString joins all nine fields with "|" in constructor
 * order, which is the form EventReporter writes to the log.
 */
package com.drabenix.ads.report;

/**
 * One SDK event: who sent it (sdk, app, ad position), what happened (event code, message) and when.
 */
public class ReportEvent {
    private final String sdkCode;
    private final String posId;
    private final String eventCode;
    private final String platform;
    private final String appId;
    private final String requestId;
    private final String message;
    private final String time;
    private final String extra;

    /**
     * Arguments are stored as given, without checks, and their order is the order toString prints.
     */
    public ReportEvent(String sdkCode, String posId, String eventCode, String platform, String appId,
                       String requestId, String message, String time, String extra) {
        this.sdkCode = sdkCode;
        this.posId = posId;
        this.eventCode = eventCode;
        this.platform = platform;
        this.appId = appId;
        this.requestId = requestId;
        this.message = message;
        this.time = time;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // A null field prints as "null", and a "|" inside a value is not escaped, so splitting a
        // line on "|" may give more than nine parts.
        return sdkCode + "|" + posId + "|" + eventCode + "|" + platform + "|" + appId + "|"
                + requestId + "|" + message + "|" + time + "|" + extra;
    }
}
