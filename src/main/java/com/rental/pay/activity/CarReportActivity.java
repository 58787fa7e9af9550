/*
 * Full-window activity on the "carReport" route that hosts a CarReportFragment, closes when its
 * background is tapped, and shows or hides a loading cover through a Handler. init looks up the
 * views before wiring events, because the click listener needs the background view. It reads the
 * theme's close animations before anything can call finish, which applies them.
 */
package com.rental.pay.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.pay.R;
import com.rental.pay.fragment.CarReportFragment;
import com.rental.theme.activity.AppBaseActivity;

@Route("carReport")
public class CarReportActivity extends AppBaseActivity {

    /**
     * Resource ids of the theme's activity-close animations, 0 when the theme defines none; read
     * in handleCloseAnim and used by finish.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    private FrameLayout loading;
    private FrameLayout bg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_report);
        init();
    }

    protected void init() {
        initView();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handleCloseAnim();
        setFragmentManager();
        initEvent();
    }

    private void setFragmentManager() {
        CarReportFragment carReportFragment = new CarReportFragment();
        // Skips the transaction once the activity is finishing; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        if (!isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // ft.replace is evaluated as an argument, so the replace is done before VdsAgent is
            // notified.
            VdsAgent.onFragmentTransactionReplace(ft, R.id.car_report_activity_container, carReportFragment,
                    ft.replace(R.id.car_report_activity_container, carReportFragment));
            ft.commitAllowingStateLoss();
        }
    }

    private void initView() {
        bg = (FrameLayout) findViewById(R.id.car_report_activity_bg);
        loading = (FrameLayout) findViewById(R.id.car_report_activity_loading);
    }

    protected void initEvent() {
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so addCover and hideCover
     * may be called from any thread and the visibility change still runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the cover; any other value hides it with INVISIBLE, which keeps its
            // layout space.
            if (msg.what == 0) {
                loading.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(loading, View.VISIBLE);
            } else {
                loading.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(loading, View.INVISIBLE);
            }
        }
    };

    private void handleCloseAnim() {
        int widowAnimationStyleId;
        // Two steps: get the window animation style id from the theme, then read the close enter
        // and exit animations from that style; each missing value falls back to 0.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        widowAnimationStyleId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(widowAnimationStyleId, new int[]{android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the close animations read in handleCloseAnim on every finish, including the
        // background tap.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    public void addCover() {
        handler.sendEmptyMessage(0);

    }

    public void hideCover() {
        handler.sendEmptyMessage(1);
    }
}
