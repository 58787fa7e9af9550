/*
 * Plain holder for a download's url, package name and app name; the setters store values without
 * checks and each field stays null until set.
 */
package com.ab.ads.entity;

/**
 * One app download queued in the system download manager.
 */
public class DownloadTask {
    private String url;
    private String packageName;
    private String appName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
