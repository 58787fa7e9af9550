/*
 * Ad kinds, each with a description and the numeric code that AdInfoData's adType uses: splash 0,
 * interstitial 2 and banner 3.
 */
package com.rental.popularize.enu;

/**
 * 广告类型（AdInfoData 的 adType）：0 页面打开时的开屏，1 进前台时打开（此处不用）
 */
public enum AdType {

    SPLASH("开屏", 0), INTERSTITIAL("插屏", 2), BANNER("轮播图", 3);

    private String desc;
    private int code;

    AdType(String descript, int code) {
        this.desc = descript;
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}
