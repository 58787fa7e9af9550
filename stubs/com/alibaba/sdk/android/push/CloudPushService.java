// Stand-in for the Alibaba cloud push SDK (not served here): only the members this app calls.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    String getDeviceId();
}
