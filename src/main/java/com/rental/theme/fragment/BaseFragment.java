/*
 * Fragment base that registers each instance with the application in onCreate and unregisters it
 * in onDestroy. It forwards hidden, pause, resume and user-visibility changes to VdsAgent after
 * the superclass handles them. getContext returns the host activity once attached. Otherwise it
 * returns an Application found by reflection on ActivityThread, cached in a static field shared by
 * all instances.
 */
package com.rental.theme.fragment;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.theme.application.BaseApplication;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    private Context context;
    private static Context mAppContext;

    public BaseFragment() {
    }


    @Override
    public Context getContext() {
        // Before onAttach has run, this falls back to the Application context instead of returning
        // null.
        return context == null ? getApplicationContext() : context;
    }


    /**
     * 反射获取全局 Application
     */
    private Context getApplication() {
        // Stays null if any reflective step throws; the exception is only printed, so callers
        // receive null.
        Application application = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is a static method, so invoke takes a null receiver.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            application = (Application) activityThreadClass.getMethod("getApplication").invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }


    private Context getApplicationContext() {
        // The outer null test skips the lock once the value is cached. The inner test stops two
        // threads that both passed the first check from resolving the Application twice.
        if (mAppContext == null) {
            synchronized (BaseFragment.class) {
                if (mAppContext == null) {
                    mAppContext = getApplication();
                }
            }
        }
        return mAppContext;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is stored instead of the context argument.
        this.context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplicationContext()).addFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplicationContext()).removeFragment(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    /**
     * @param isVisibleToUser true 显示 false 隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
