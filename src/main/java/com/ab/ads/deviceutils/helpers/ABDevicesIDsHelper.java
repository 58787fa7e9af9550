package com.ab.ads.deviceutils.helpers;

import android.content.Context;
import android.os.Build;

/**
 * Picks the vendor id helper by manufacturer. Must run off the main thread: the helpers wait for
 * the vendor service. The updater hears exactly one answer, null when there is none.
 */
public class ABDevicesIDsHelper {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final Context mContext;

    public ABDevicesIDsHelper(Context context) {
        mContext = context;
    }

    public void getOAID(final AppIdsUpdater updater) {
        final String[] found = new String[1];
        AppIdsUpdater collect = new AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                found[0] = ids;
            }
        };
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        try {
            if (manufacturer.contains("OPPO") || manufacturer.contains("ONEPLUS") || manufacturer.contains("REALME")) {
                new OppoDeviceIDHelper(mContext).getID(collect);
            } else if (manufacturer.contains("SAMSUNG")) {
                new SamsungDeviceIDHelper(mContext).getSumsungID(collect);
            }
        } catch (Exception e) {
            found[0] = null;
        }
        if (updater != null) {
            updater.OnIdsAvalid(found[0]);
        }
    }
}
