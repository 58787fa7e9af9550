package com.ab.ads.adapter;

/**
 * The url of the "ad" mark image shown on the AB platform's ads.
 */
public class AdMarkReporter {

    private static volatile String url;

    public static void setUrl(String markUrl) {
        url = markUrl;
    }

    public static String getUrl() {
        return url;
    }
}
