// Stand-in for the Weex page engine (not served here): no page is rendered; only the members this app calls.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Base of the native modules a page calls; the engine sets the instance it runs in. */
public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;

    public void onActivityCreate() {
    }

    public void onActivityDestroy() {
    }
}
