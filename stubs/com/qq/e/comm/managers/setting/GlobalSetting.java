// Stand-in for the GDT ad SDK (not served here): loads no ad; only the members this app calls.
package com.qq.e.comm.managers.setting;

/** No ad is fetched, so the channel is not sent anywhere. */
public class GlobalSetting {

    public static void setChannel(int channel) {
    }
}
