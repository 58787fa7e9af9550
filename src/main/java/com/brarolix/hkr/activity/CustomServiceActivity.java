/*
 * Full-screen customer service menu. Each tap, including one on the background, builds a
 * CustomServiceEvent carrying the caller's fromActivityType and a tab code. It closes the activity
 * with the theme's window animations and then posts the event on EventBus for subscribers to act
 * on. The feedback entry's label and icon depend on AppContext.isMainCard, while its tab code
 * stays the same.
 */
package com.brarolix.hkr.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.brarolix.hkr.enu.CustomServiceType;
import com.rental.currentorder.event.CustomServiceEvent;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.setting.AppContext;

import org.greenrobot.eventbus.EventBus;

@Route("customServiceActivity")
public class CustomServiceActivity extends AppBaseActivity
        implements View.OnClickListener {

    private LinearLayout feedbackBtn;
    private LinearLayout hotLineBtn;
    private LinearLayout useGuideBtn;
    private LinearLayout onlineServiceBtn;
    private RelativeLayout bg;

    /**
     * Read from the theme in handleCloseAnim and applied in finish. A value of 0 means no
     * animation.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    private TextView feedbackTitle;
    private ImageView feedbackIcon;
    /**
     * Defaults to 0 when the starting intent lacks the extra. It is copied into every posted
     * event.
     */
    private int fromActivityType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromActivityType = getIntent().getIntExtra("fromActivityType", 0);
        setContentView(R.layout.activity_custom_service_layout);

        feedbackBtn = (LinearLayout) findViewById(R.id.feedbackBtn);
        feedbackTitle = (TextView) findViewById(R.id.feedbackTitle);
        feedbackIcon = (ImageView) findViewById(R.id.feedbackIcon);
        hotLineBtn = (LinearLayout) findViewById(R.id.hotLineBtn);
        useGuideBtn = (LinearLayout) findViewById(R.id.useGuideBtn);
        onlineServiceBtn = (LinearLayout) findViewById(R.id.onlineServiceBtn);
        bg = (RelativeLayout) findViewById(R.id.bg);

        bg.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
        hotLineBtn.setOnClickListener(this);
        onlineServiceBtn.setOnClickListener(this);
        useGuideBtn.setOnClickListener(this);
        // Only the text and icon switch between feedback and issue upload. The click still sends
        // MENU11 either way.
        if (AppContext.isMainCard) {
            feedbackTitle.setText(getString(R.string.str_feedback));
            feedbackIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.service_1_1));
        } else {
            feedbackTitle.setText(getString(R.string.str_issue_upload));
            feedbackIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_question_upload));
        }
        useGuideBtn.setVisibility(View.VISIBLE);
        feedbackBtn.setVisibility(View.VISIBLE);
        // Stretching the window lets the background view fill the screen, so a tap outside the
        // buttons lands on bg and closes the menu.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handleCloseAnim();
    }

    /**
     * Two-step theme lookup: first the windowAnimationStyle resource id, then that style's enter
     * and exit animations, each falling back to 0. Each TypedArray is recycled once read.
     */
    private void handleCloseAnim() {
        TypedArray styleTypedArray =
                getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int animationStyleId = styleTypedArray.getResourceId(0, 0);
        styleTypedArray.recycle();
        styleTypedArray = getTheme()
                .obtainStyledAttributes(animationStyleId, new int[]{android.R.attr.windowEnterAnimation,
                        android.R.attr.windowExitAnimation});
        activityCloseEnterAnimation = styleTypedArray.getResourceId(0, 0);
        activityCloseExitAnimation = styleTypedArray.getResourceId(1, 0);
        styleTypedArray.recycle();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }





    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CustomServiceEvent event = new CustomServiceEvent();
        event.setFromActivityType(fromActivityType);
        if (v == feedbackBtn) {
            event.setTabType(CustomServiceType.MENU11.getCode());
        }
        if (v == hotLineBtn) {
            event.setTabType(CustomServiceType.MENU12.getCode());
        }
        if (v == onlineServiceBtn) {
            event.setTabType(CustomServiceType.MENU13.getCode());
        }
        if (v == useGuideBtn) {
            event.setTabType(CustomServiceType.MENU21.getCode());

            event = toHelpCenter(event);
        }
        if (v==bg){
            event.setTabType(CustomServiceType.MENU_NONE_SELECTED.getCode());
        }
        finish();
        EventBus.getDefault().post(event);
    }

    @OperationStamp(operationCode = 1, pageCode = 1100)
    private CustomServiceEvent toHelpCenter(CustomServiceEvent event) {
        return event.setOperationCode(OperationManager.getOperationCode("toHelpCenter", CustomServiceActivity.class));
    }

}
