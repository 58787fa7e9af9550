// Stand-in for the Weex page engine (not served here): no page is rendered; only the members this app calls.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {

    /** The application the engine was started with; null until someone starts it. */
    public static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
