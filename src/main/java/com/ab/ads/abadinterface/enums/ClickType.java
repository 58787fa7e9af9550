package com.ab.ads.abadinterface.enums;

/**
 * Which part of an ad was clicked; the flag goes with the click report.
 */
public enum ClickType {
    ITEM(1),
    TITLE(2),
    DESCRIPTION(3),
    ICON(4),
    IMAGE(5),
    DOWNLOAD(6);

    private final int flag;

    ClickType(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
