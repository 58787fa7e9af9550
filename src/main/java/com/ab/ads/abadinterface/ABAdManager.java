package com.ab.ads.abadinterface;

import android.content.Context;

/**
 * What an initialised SDK hands out: ad factories for a page.
 */
public interface ABAdManager {

    /**
     * A factory whose loads run through the configured platforms for that page's context.
     */
    ABAdFactory createAdFactory(Context context);
}
