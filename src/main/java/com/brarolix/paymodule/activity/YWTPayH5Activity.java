/*
 * Hosts a YWTPayH5Fragment web page. init starts a daemon Timer and passes Utils.startScheduleTask
 * a task that attaches the fragment, with the ywtH5PayBundle intent extra as its arguments; the
 * timer is stopped in onDestroy. The back key and the left button step back through the web
 * history when they can; otherwise they send a PayFailBackEvent and finish. The close button
 * always does the latter. refreshView shows the close button only while the web view has history
 * to go back to.
 */
package com.brarolix.paymodule.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.PayFailBackEvent;
import com.brarolix.paymodule.R;
import com.brarolix.paymodule.fragment.YWTPayH5Fragment;
import com.brarolix.paymodule.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

@Route("ywtH5Pay")
public class YWTPayH5Activity extends PrilaNexBase {

    /**
     * Created as a daemon timer, so its thread does not keep the process alive.
     */
    private Timer timer;
    /**
     * Stays null until the timer task first runs, which is why every use checks it for null.
     */
    private YWTPayH5Fragment fragment;

    @Override
    protected void init() {
        initScheduleRefresh();
        initEvent();
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void refreshView() {
        if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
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
                if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                    fragment.getWebView().goBack();
                } else {
                    notifyStopProgressCover();
                    finish();
                }
            }
        });

        binding.clicks(closeBtn, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                notifyStopProgressCover();
                finish();
            }
        });
    }

    /**
     * When web history exists, the back key is consumed (true is returned) and used for in-page
     * navigation. Otherwise the failure event is sent and the key is passed on to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
            fragment.getWebView().goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyStopProgressCover();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置显示Fragment
     */
    private void setFragmentManager() {
        // Each call makes a new fragment and replaces the container's content with it.
        fragment = new YWTPayH5Fragment();
        if (!isFinishing()) {
            Intent intent = getIntent();
            fragment.setArguments(intent.getBundleExtra("ywtH5PayBundle"));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, fragment,
                    transaction.replace(R.id.container, fragment));
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * TimerTask.run executes on the Timer's own thread, so setFragmentManager is called from that
     * thread and not from the main thread.
     */
    private void initScheduleRefresh() {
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
        // The timer is stopped after super.onDestroy, which ends further calls to
        // setFragmentManager.
        Utils.stopScheduleTask(timer);
        System.out.println("------activity-----onDestroy----");
    }

    /**
     * Leaving before the payment page finishes counts as a failure: this sends the same
     * PayFailBackEvent that PayFailedActivity sends.
     */
    private void notifyStopProgressCover() {
        PayFailBackEvent event = new PayFailBackEvent();
        event.setPayFail(true);
        RxBus.getInstance().send(event);
    }
}
