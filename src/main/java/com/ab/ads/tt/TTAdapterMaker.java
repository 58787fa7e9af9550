package com.ab.ads.tt;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.adapter.UnionAdFactoryAdapter;
import com.ab.ads.platform.AdPlatform2;

/**
 * The TT SDK of this build offers no ad loader, so its adapter fails every format with NO_AD.
 */
public class TTAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdFactory createAdatper(Context context, String placementId, BannerDestroyInterface bannerDestroyInterface, Object object) {
        return new UnionAdFactoryAdapter(AdPlatform2.TT);
    }

    @Override
    public AdPlatform2 getPlatform() {
        return AdPlatform2.TT;
    }
}
