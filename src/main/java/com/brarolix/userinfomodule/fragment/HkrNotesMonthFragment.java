/*
 * Shows one month label in a tab and pads it with spacer views on the left, the right, or both
 * sides, depending on a tab type read from the fragment arguments. The creator supplies the month
 * text and the tab type under MONTH_VALUE and MONTH_TAB. initData reads them and relies on
 * initView having already looked up the three views it fills. Each spacer is a quarter of the
 * screen wide, and the public show and hide methods let the host toggle either side afterwards.
 */
package com.brarolix.userinfomodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.enu.MONTHTYPE;

public class HkrNotesMonthFragment extends AbstractBaseFragment {

    /**
     * Argument keys the creator must set; initData reads both without a null check, so the
     * arguments bundle must exist.
     */
    public static final String MONTH_VALUE = "month";
    public static final String MONTH_TAB = "month_tab";
    /**
     * Divisor for the spacer width: on a 1080 px wide screen each spacer is 1080 / 4 = 270 px.
     */
    private static final int FOUR = 4;

    private TextView month;
    private View view;
    private FrameLayout leftSide;
    private FrameLayout rightSide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_month_tab, null);
        return view;
    }

    @Override
    protected void initView() {
        leftSide = view.findViewById(R.id.left);
        rightSide = view.findViewById(R.id.right);
        month = view.findViewById(R.id.month);
    }

    @Override
    protected void initData() {
        month.setText(getArguments().getString(MONTH_VALUE));
        // Each visibility change below is paired with a VdsAgent call that passes the same view
        // and value.
        switch (MONTHTYPE.get(getArguments().getInt(MONTH_TAB))){
            case LEFT_TAB:
                addLeftSide();
                break;
            case RIGHT_TAB:
                addRightSide();
                rightSide.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rightSide, View.VISIBLE);
                break;
            // Any other tab type builds both spacers but hides both containers, so later
            // showLeftSide or showRightSide calls only change visibility and add no views.
            default:
                addLeftSide();
                addRightSide();
                rightSide.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rightSide, View.GONE);
                leftSide.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(leftSide, View.GONE);
                break;
        }

    }

    @Override
    protected void initEvent() {

    }

    private void addLeftSide() {
        FrameLayout left = new FrameLayout(view.getContext());
        left.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(view.getContext()) / FOUR, FrameLayout.LayoutParams.MATCH_PARENT));
        leftSide.addView(left);
    }

    private void addRightSide() {
        FrameLayout right = new FrameLayout(view.getContext());
        right.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(view.getContext()) / FOUR, FrameLayout.LayoutParams.MATCH_PARENT));
        rightSide.addView(right);
    }

    /**
     * Only changes visibility; for RIGHT_TAB no left spacer was added, so this shows an empty
     * container.
     */
    public void showLeftSide() {
        leftSide.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(leftSide, View.VISIBLE);
    }

    public void hideLeftSide() {
        leftSide.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(leftSide, View.GONE);
    }

    public void showRightSide() {
        rightSide.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightSide, View.VISIBLE);
    }

    public void hideRightSide() {
        rightSide.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rightSide, View.GONE);
    }
}
