/*
 * Supplies GDT adapters to the host: each createAdatper call returns a new GDTAdFactoryAdapter for
 * the placement and banner-destroy callback, ignoring the context and the extra object.
 */
package com.ab.ads.gdt;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.platform.AdPlatform2;

public class GDTAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdFactory createAdatper(Context context, String placementId, BannerDestroyInterface bannerDestroyInterface, Object object) {
        return new GDTAdFactoryAdapter(placementId, bannerDestroyInterface);
    }

    @Override
    public AdPlatform2 getPlatform() {
        return AdPlatform2.GDT;
    }
}
