package com.rental.log.handler;

import com.rental.theme.activity.AppBaseActivity;
import com.soltevio.netmodule.bean.system.UserNativeBehaviorParam;

/**
 * Records what the user meets and does on the screens as behaviour actions. Action ids are the
 * page code with the action number in the last three digits.
 */
public class DataGrabHandler {
    private static final String PAGE_SPLASH = "1000000000";//开屏页
    private static DataGrabHandler instance;

    private DataGrabHandler() {
    }

    public static synchronized DataGrabHandler getInstance() {
        if (instance == null) {
            instance = new DataGrabHandler();
        }
        return instance;
    }

    public void onSplashAdLoadSucceeded(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000001", UserNativeBehaviorParam.TYPE_BROWSE, source, positionId);
    }

    public void onSplashAdLoadFailed(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000002", UserNativeBehaviorParam.TYPE_BROWSE, source, positionId);
    }

    public void onSplashAdClicked(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000003", UserNativeBehaviorParam.TYPE_TRIGGER, source, positionId);
    }

    public void onSplashAdExposure(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000004", UserNativeBehaviorParam.TYPE_BROWSE, source, positionId);
    }

    public void onSplashAdDismiss(AppBaseActivity activity, String source, String positionId) {
        splashAction(activity, "1000000005", UserNativeBehaviorParam.TYPE_TRIGGER, source, positionId);
    }

    private void splashAction(AppBaseActivity activity, String actionId, int type, String source, String positionId) {
        activity.uploadNativeBehavior(PAGE_SPLASH, actionId, type, "",
                activity.getArg(new String[]{"adSource", "adPositionId"}, new Object[]{source, positionId}));
    }
}
