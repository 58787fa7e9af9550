package com.ab.ads.abnativead;

import com.ab.ads.entity.express.ExpressAdBean;

/**
 * One loaded express ad: the ad and its template part.
 */
public class NativeExpressAdData {

    private final ABAdNative nativeAd;

    public NativeExpressAdData(ABAdNative nativeAd) {
        this.nativeAd = nativeAd;
    }

    public ABAdNative getNativeAd() {
        return nativeAd;
    }

    /**
     * null when the server sent no template.
     */
    public ExpressAdBean getAdBean() {
        return nativeAd.getAbAdData() == null ? null : nativeAd.getAbAdData().getAdBean();
    }
}
