/*
 * Hosts MallFragment's web view under a title bar with back and close buttons. init starts a Utils
 * timer task that creates a new fragment and swaps it into the container, then binds the buttons.
 * Back navigation, from the button or the hardware key, first steps back through web history and
 * only leaves the activity when there is none. onDestroy stops the timer.
 */
package com.brarolix.popularize.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.popularize.R;
import com.brarolix.popularize.fragment.MallFragment;
import com.brarolix.popularize.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * 商城
 */
@Route("mallAction")
@ResourceCode(code = "1021001000")
public class MallActivity extends PrilaNexBase {

    private MallFragment fragment;
    private Timer timer;//定时器

    @Override
    protected void init() {
        initScheduleRefresh();
        initEvent();
    }

    public void setTitle(String strTitle) {
        title.setText(strTitle);
    }

    /**
     * The close button shows only while the web view has history, because then the back button
     * moves the page back instead of leaving.
     */
    public void refreshView() {
        if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void initEvent() {

        binding.clicks(leftBtn, new Action1<Object>() {

            @Override
            public void call(Object o) {

                if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
                    fragment.getWebView().goBack();
                } else {
                    finish();
                }
            }
        });

        binding.clicks(closeBtn, new Action1<Object>() {

            @Override
            public void call(Object o) {

                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setFragmentManager() {

        fragment = new MallFragment();

        // Skips the swap once the activity is finishing. commitAllowingStateLoss lets the commit
        // proceed after state is saved, at the cost of that change possibly being lost on restore.
        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commitAllowingStateLoss();
        }

    }

    private void initScheduleRefresh() {

        // A daemon timer (true), so its thread does not keep the process alive.
        // Utils.startScheduleTask decides when and how often the task runs.
        timer = new Timer(true);
        Utils.startScheduleTask(timer, new TimerTask() {
            @Override
            public void run() {
                setFragmentManager();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.stopScheduleTask(timer);
    }
}
