/*
 * Activity lifecycle callbacks that, once registered with the application, add each created
 * activity to BaseApplication's list and remove it on destroy, and count resumes and pauses in
 * LifecycleData's static counters for its foreground check.
 */
package com.rental.theme.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rental.theme.application.BaseApplication;

/**
 * Keeps BaseApplication's activity list in step with the activities the process creates and
 * destroys, and counts resumes and pauses in LifecycleData.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Skipped when the application is not a BaseApplication, so these callbacks can also run
        // under another Application class.
        if (activity.getApplication() instanceof BaseApplication) {
            ((BaseApplication) activity.getApplication()).addActivity(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume adds one; LifecycleData compares this with the pause count.
        LifecycleData.resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleData.paused++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getApplication() instanceof BaseApplication) {
            ((BaseApplication) activity.getApplication()).removeActivity(activity);
        }
    }
}
