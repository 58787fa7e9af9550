// Stand-in for the GDT ad SDK (not served here): loads no ad; only the members this app calls.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: no ad is ever fetched. */
    public boolean initWith(Context context, String appId) {
        return true;
    }
}
