/*
 * Hosts a single CarReportFragment in a window stretched to full screen, closes when the
 * background is tapped, and lets callers show or hide a loading overlay through addCover and
 * hideCover. onCreate sets the layout and then calls init, which looks up the views, sizes the
 * window, reads the theme's close animations, replaces the container with the fragment and wires
 * the click. initView has to run before initEvent, because the click listener is attached to the
 * bg field that initView fills in. finish plays the close animations that handleCloseAnim stored.
 */
package com.brarolix.paymodule.activity;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prilanex.theme.activity.AppBaseActivity;
import com.brarolix.paymodule.R;
import com.brarolix.paymodule.fragment.CarReportFragment;

@Route("carReport")
public class CarReportActivity extends AppBaseActivity {

    private FrameLayout bg;
    private FrameLayout loading;

    /**
     * Built with the default constructor, so it is bound to the looper of the thread that creates
     * the activity, which is the main thread; messages sent from any thread change visibility on
     * the UI thread. A message with what 0 shows the overlay, and any other value hides it with
     * INVISIBLE, which keeps its layout space.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loading.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(loading, View.VISIBLE);
            } else {
                loading.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(loading, View.INVISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_report);
        init();
    }

    protected void init() {
        initView();
        // Makes the window fill the screen in both directions, whatever size the theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handleCloseAnim();
        setFragmentManager();
        initEvent();
    }

    private void setFragmentManager() {
        CarReportFragment mainFragment = new CarReportFragment();
        // If the activity is already finishing, no transaction is made; commitAllowingStateLoss
        // also lets the commit go through after state has been saved instead of throwing.
        if (!isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The replace call is made as an argument here, so it runs exactly once and its result
            // is passed on to VdsAgent.
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.car_report_activity_container, mainFragment,
                    transaction.replace(R.id.car_report_activity_container, mainFragment));
            transaction.commitAllowingStateLoss();
        }
    }

    private void initView() {
        bg = (FrameLayout) findViewById(R.id.car_report_activity_bg);
        loading = (FrameLayout) findViewById(R.id.car_report_activity_loading);
    }

    protected void initEvent() {

        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * Both fields stay 0 when the theme has no value, and 0 passed to overridePendingTransition
     * means no animation.
     */
    protected int activityCloseEnterAnimation;// Activity
    // Close 进入动画
    protected int activityCloseExitAnimation;// Activity Close 退出动画

    /**
     * This is a two-step theme lookup: first it finds the resource id of the windowAnimationStyle,
     * then it reads the close enter and exit animations from that style. Each TypedArray is
     * recycled before the variable is reused.
     */
    private void handleCloseAnim() {
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

    }

    /**
     * The transition is overridden right after super.finish so that it applies to this closing
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    /**
     * Sends what 0 (show); hideCover sends 1 (hide). The handler applies either one on the main
     * thread.
     */
    public void addCover() {
        handler.sendEmptyMessage(0);
    }

    public void hideCover() {
        handler.sendEmptyMessage(1);
    }

}
