/*
 * Hosts the mall web page in a MallFragment. The title-bar back button and the device back key
 * step back through the page history before closing. init starts a daemon Timer whose scheduled
 * task replaces the container with a new MallFragment each time it runs, and onDestroy stops that
 * timer.
 */
package com.rental.popularize.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.popularize.R;
import com.rental.popularize.fragment.MallFragment;
import com.brarolix.popularize.util.Utils;
import com.rental.theme.activity.JStructsBase;

import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * 商城
 */
@Route("mallAction")
public class MallActivity extends JStructsBase {
    /**
     * Replaced on every timer run, even when the transaction is skipped because the activity is
     * finishing; every caller checks it and its web view for null.
     */
    private MallFragment fragment;
    //轮询
    private Timer timer;

    @Override
    protected void init() {
        initScheduleRefresh();
        initEvent();
    }

    public void setTitle(String s) {
        title.setText(s);
    }

    /**
     * Shows the close button only while the web view has history to go back to; INVISIBLE keeps
     * its space in the title bar.
     */
    public void refreshView() {
        if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
            closeBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(closeBtn, View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(closeBtn, View.INVISIBLE);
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
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Consuming the back key here keeps the activity open while the page can still go
            // back.
            if (null != fragment && null != fragment.getWebView() && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setFragmentManager() {
        fragment = new MallFragment();
        if (!isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.container, fragment,
                    fragmentTransaction.replace(R.id.container, fragment));
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void initScheduleRefresh() {
        // true makes the timer thread a daemon, so it does not keep the process alive.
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
