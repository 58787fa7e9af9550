/*
 * Registers Baidu with the SDK: for the BD platform it builds a BDAdFactoryAdapter from the
 * placement id and the banner destroy hook, and ignores the context and the extra object.
 */
package com.ab.ads.bd;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.platform.AdPlatform2;

public class BDAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdFactory createAdatper(Context context, String placementId, BannerDestroyInterface bannerDestroyInterface, Object object) {
        return new BDAdFactoryAdapter(placementId, bannerDestroyInterface);
    }

    @Override
    public AdPlatform2 getPlatform() {
        return AdPlatform2.BD;
    }
}
