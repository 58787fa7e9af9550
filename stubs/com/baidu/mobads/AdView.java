// Stand-in for the Baidu ad SDK (not served here): loads no ad; only the members this app calls.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** An empty banner: right after creation it reports onAdFailed on the main thread unless destroyed. */
public class AdView extends FrameLayout {

    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, String adPlaceId) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailed("no ad: the ad SDK is not part of this build");
                }
            }
        });
    }

    /** Nothing to register: no ad is ever fetched. */
    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
