package com.rental.theme.application;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: keeps the activities and fragments that are alive, so the app can close all
 * its screens at once (exit, logout).
 */
public class BaseApplication extends MultiDexApplication {
    private final List<Activity> activityList = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public void addFragment(Fragment fragment) {
        if (!fragmentList.contains(fragment)) {
            fragmentList.add(fragment);
        }
    }

    public void removeFragment(Fragment fragment) {
        fragmentList.remove(fragment);
    }

    /**
     * Finishes every activity still alive, newest first.
     */
    public void removeAllActivity() {
        List<Activity> activities = new ArrayList<>(activityList);
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
