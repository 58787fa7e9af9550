/*
 * Builds an ad factory for a placement and reports which platform it serves.
 */
package com.ab.ads.abadinterface;

import android.content.Context;

import com.ab.ads.platform.AdPlatform2;

public interface AdapterMakerInterface {
    ABAdFactory createAdatper(Context context, String placementId, BannerDestroyInterface bannerDestroyInterface,Object object);
    AdPlatform2 getPlatform();
}
