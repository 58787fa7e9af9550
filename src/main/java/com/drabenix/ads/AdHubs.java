/*
 * Static entry points that start the ad SDK, each doing so only in the app's main process, the one
 * whose process name equals the package name. The variants differ in storing a custom controller
 * for later getCustomController calls or applying a domain before init.
 */
package com.drabenix.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.drabenix.ads.core.DrabenixSdk;

import java.util.List;

public class AdHubs {

    private static DrabenixCustomController customController;

    public static DrabenixCustomController getCustomController() {
        return customController;
    }

    public static void init(Context context, String appId) {
        if (isMainProcess(context)) {
            DrabenixSdk.getInstance().init(context, appId);
        }
    }

    public static void init(Context context, String appId, DrabenixCustomController customController) {
        if (isMainProcess(context)) {
            // The controller is stored only on the main-process path, so in other processes
            // getCustomController keeps returning null unless it was set before.
            AdHubs.customController = customController;
            DrabenixSdk.getInstance().init(context, appId);
        }

    }

    public static void initWithDomain(Context context, String appId, String domain) {
        if (isMainProcess(context)) {
            // A null or empty domain falls back to a plain init.
            if (!TextUtils.isEmpty(domain)) {
                DrabenixSdk.getInstance().withDomain(domain).init(context, appId);
            } else {
                DrabenixSdk.getInstance().init(context, appId);
            }
        }
    }

    /**
     * Looks up the running-process entry with this pid and returns true only when its name equals
     * the package name; a missing service, empty list, no match or any exception gives false, so
     * init is skipped.
     */
    private static boolean isMainProcess(Context mContext) {
        try {
            int pId = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
                if (appProcessList != null && appProcessList.size() > 0) {
                    for (int i = 0; i < appProcessList.size(); i++) {
                        if (appProcessList.get(i).pid == pId) {
                            return mContext.getApplicationInfo().packageName.equals(appProcessList.get(i).processName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
