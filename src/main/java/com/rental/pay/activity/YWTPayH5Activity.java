/*
 * Hosts a web-view payment page in a YWTPayH5Fragment whose arguments come from the intent's
 * "ywtH5PayBundle" extra. The fragment is not added in init: a daemon Timer handed to
 * Utils.startScheduleTask runs setFragmentManager, and onDestroy stops that timer. The title-bar
 * back button and the hardware back key both step back through web history when there is any, and
 * otherwise leave the page. Leaving by back, back key or close posts a sticky PayFailBackEvent
 * with payFail set to true.
 */
package com.rental.pay.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.pay.R;
import com.rental.pay.fragment.YWTPayH5Fragment;
import com.brarolix.popularize.util.Utils;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.PayFailBackEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Route(value = {"ywtH5Pay"})
public class YWTPayH5Activity extends JStructsBase {
    // Stays null until the timer task runs, so every use checks it for null first.
    private YWTPayH5Fragment fragment;

    // Created in initScheduleRefresh and stopped in onDestroy.
    private Timer timer;

    @Override
    protected void init() {
        initScheduleRefresh();
        initEvent();
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    // The close button shows only while the web view has history to go back to; INVISIBLE keeps
    // its space in the title bar so the layout does not shift.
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

        // Close ignores web history and always leaves the page, posting the stop event first.
        binding.clicks(closeBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                notifyStopProgressCover();
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press that only moves back in web history is consumed by returning true, so
            // the activity stays open.
            if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                return true;
            }
            // Only a back press that leaves the page posts the stop event.
            notifyStopProgressCover();
        }
        // Other keys, and back presses that leave the page, fall through to the default handling,
        // which finishes the activity on back.
        return super.onKeyDown(keyCode, event);
    }

    private void setFragmentManager() {
        // The field is assigned before the finishing check, so on a finishing activity it can hold
        // a fragment that was never added to the container.
        fragment = new YWTPayH5Fragment();
        if (isFinishing()) {
            return;
        }
        Intent intent = getIntent();
        fragment.setArguments(intent.getBundleExtra("ywtH5PayBundle"));
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        VdsAgent.onFragmentTransactionReplace(beginTransaction, R.id.container, fragment,
                beginTransaction.replace(R.id.container, fragment));
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state; the cost is that the change may be lost if that state is restored.
        beginTransaction.commitAllowingStateLoss();
    }

    private void initScheduleRefresh() {
        // true makes the timer thread a daemon, so it does not keep the process alive on its own.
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
        //关闭定时任务
        Utils.stopScheduleTask(timer);
        System.out.println("------activity-----onDestroy----");
    }

    private void notifyStopProgressCover() {
        PayFailBackEvent event = new PayFailBackEvent();
        event.setPayFail(true);
        // Posted sticky, so a subscriber that registers after this call still receives the event.
        EventBus.getDefault().postSticky(event);
    }

}
