/*
 * Hooks the AB platform into the SDK when the module is initialised. init registers an adapter
 * maker that reports BELLALOR and builds each adapter from the load's context and the banner
 * destroy hook alone. The app id, the placement id and the extra object are not used.
 */
package com.ab.ads.bellalor;

import android.content.Context;

import com.ab.ads.AdPlatformModule;
import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.adapter.adbrightadapter.BellaLorAdFactoryAdapter;
import com.ab.ads.platform.AdPlatform2;

/**
 * The AB platform's own module: its adapter serves ads from the SDK's ad server.
 */
public class BellalorApplication implements AdPlatformModule {

    @Override
    public void init(Context context, ModuleHandler moduleHandler, String appId) {
        moduleHandler.registerAdapterMaker(new AdapterMakerInterface() {
            @Override
            public ABAdFactory createAdatper(Context context, String placementId, BannerDestroyInterface bannerDestroyInterface, Object object) {
                return new BellaLorAdFactoryAdapter(context, bannerDestroyInterface);
            }

            @Override
            public AdPlatform2 getPlatform() {
                return AdPlatform2.BELLALOR;
            }
        });
    }
}
