package com.ab.ads.abadinterface;

import android.content.Context;

import com.ab.ads.abadinterface.entity.ABAdInfo;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.core.AdManagerImpl;

/**
 * Entry point of the SDK: init once with the app's ids, then create a factory per page.
 */
public class ABAdSDK {

    public static void init(Context context, ABAdInfo info, ABInitListener listener) {
        ABAdSDKManager.getInstance().init(context, info.getAbAppId(), info.getAbDomain(), info.getTtAppId(),
                info.getTtAppName(), info.getGdtAppId(), info.getBdAppId(), info.getInmobiAppId(), listener);
    }

    /**
     * Works before init too: such a factory knows no platform, so every load fails through its
     * listener.
     */
    public static ABAdFactory createAdFactory(Context context) {
        ABAdManager manager = ABAdSDKManager.getInstance().getManager();
        if (manager == null) {
            manager = new AdManagerImpl();
        }
        return manager.createAdFactory(context);
    }
}
