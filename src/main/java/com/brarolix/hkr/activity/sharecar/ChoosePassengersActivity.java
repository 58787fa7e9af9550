/*
 * A modal picker that offers three passenger counts, from 1 to 3 people, highlights the current
 * choice and returns the chosen index to the caller. The incoming "chooseIndex" extra seeds the
 * selection. Tapping an option rebuilds all three items, so only the new choice is highlighted.
 * Confirming returns the zero-based index under the same key with RESULT_OK. The close animation
 * is read from the theme during onCreate and applied in finish, so handleCloseAnim has to run
 * before anything can finish the activity.
 */
package com.brarolix.hkr.activity.sharecar;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.rental.theme.activity.BaseActivity;
import com.rental.theme.utils.HKRStatusBarUtil;

/**
 * 选择乘车人数
 */
@Route("choosePassengersActivity")
public class ChoosePassengersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parent row for the option items; it is cleared and refilled on every selection change.
     */
    private LinearLayout mLlChoosePassengers;
    /**
     * Zero-based selection: 0 is shown as "1人" and 2 as "3人". It defaults to 0 when the caller
     * passes no extra.
     */
    private int mChooseIndex;
    /**
     * 退出动画
     */
    protected int activityCloseEnterAnimation;
    /**
     * 退出动画
     */
    protected int activityCloseExitAnimation;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_passengers);
        // Stretches the window to fill the screen in both directions, whatever size the theme
        // would give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        HKRStatusBarUtil.StatusBarLightMode(this);
        handleCloseAnim();
        initViews();
    }

    private void initViews() {
        mChooseIndex = getIntent().getIntExtra("chooseIndex", 0);
        findViewById(R.id.rlChoosePassengers).setOnClickListener(this);
        // This view has no case in onClick, so a tap on it does nothing and does not reach the
        // dismiss case.
        findViewById(R.id.llBottomLayout).setOnClickListener(this);
        findViewById(R.id.tvConfirmPerson).setOnClickListener(this);
        mLlChoosePassengers = findViewById(R.id.llChoosePassengers);
        setPersonItem();
    }

    private void setPersonItem() {
        // Clearing first keeps each redraw at exactly three items instead of appending duplicates.
        mLlChoosePassengers.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.item_choose_passengers, mLlChoosePassengers, false);
            TextView tvItemPerson = view.findViewById(R.id.tvItemPerson);
            // Labels are one-based, so i = 1 shows "2人".
            tvItemPerson.setText((1 + i) + "人");
            // The tag carries the index that the click handler reads back.
            tvItemPerson.setTag(i);
            if (i == mChooseIndex) {
                tvItemPerson.setTextColor(getResources().getColor(R.color.hkr_color_4));
                tvItemPerson.setBackground(getResources().getDrawable(R.drawable.shape_oval_green));
            } else {
                tvItemPerson.setTextColor(getResources().getColor(R.color.hkr_color_2));
                tvItemPerson.setBackground(getResources().getDrawable(R.drawable.shape_oval_gray));
            }
            // A tap stores this item's index and redraws the whole row, which clears the old
            // highlight. For example, tapping "3人" sets mChooseIndex to 2.
            tvItemPerson.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                mChooseIndex = (int) tvItemPerson.getTag();
                setPersonItem();
            });

            mLlChoosePassengers.addView(view);
        }
    }

    /**
     * 从主题中获取Activity关闭动画
     */
    private void handleCloseAnim() {
        // A two-step lookup: first the theme's window animation style, then the enter and exit
        // animations defined inside that style.
        int[] ATTRS = new int[]{ android.R.attr.windowAnimationStyle };
        TypedArray windowStyle = getTheme().obtainStyledAttributes(ATTRS);
        int windowAnimationStyleResId = windowStyle.getResourceId(0, 0);
        windowStyle.recycle();
        TypedArray activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[] { android.R.attr.windowEnterAnimation,
                        android.R.attr.windowExitAnimation });

        // A missing attribute falls back to 0, and passing 0 to overridePendingTransition means no
        // animation.
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
    }

    /**
     * 退出Activity动画
     */
    @Override
    public void finish() {
        // The transition override must follow super.finish so it applies to this closing.
        super.finish();
        //退出动画
        this.overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Tapping the outer area closes the picker without setting a result, so the caller
            // gets RESULT_CANCELED.
            case R.id.rlChoosePassengers:
                finish();
                break;
            case R.id.tvConfirmPerson:
                Intent intent = new Intent();
                Bundle data = new Bundle();
                // The same key as the incoming extra, so the caller can pass the value back in the
                // next time it opens the picker.
                data.putInt("chooseIndex", mChooseIndex);
                intent.putExtras(data);    //将data中的信息传入intent
                setResult(RESULT_OK, intent);//返回码
                finish();
                break;
        }
    }
}
