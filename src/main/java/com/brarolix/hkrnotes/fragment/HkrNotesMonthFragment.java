/*
 * Renders one month tab: a month label taken from the arguments, plus left and right side
 * containers. What those containers hold and whether they show depends on the MONTHTYPE read from
 * MONTH_TAB. Each side that is added gets one empty FrameLayout a quarter of the screen wide.
 * initView must run before initData and before any show/hide method, and those methods only toggle
 * the containers' visibility.
 */
package com.brarolix.hkrnotes.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltevio.framework.utils.ScreenUtils;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkrnotes.R;
import com.brarolix.hkrnotes.enu.MONTHTYPE;

/**
 * 月份统计  tab fragment
 */
public class HkrNotesMonthFragment extends AbstractBaseFragment {


    /**
     * Divisor for the side width. On a 1080 px wide screen each side child is 1080 / 4 = 270 px,
     * and integer division drops any remainder.
     */
    private static final int FOUR = 4;

    /**
     * Argument keys: MONTH_TAB holds an int passed to MONTHTYPE.get, and MONTH_VALUE holds the
     * month text shown as given.
     */
    public static final String MONTH_TAB = "month_tab";
    public static final String MONTH_VALUE = "month";

    /**
     * fragment view
     */
    private View view;

    /**
     * 左边 栏容器
     */
    private FrameLayout leftSide;

    /**
     * 右边 栏容器
     */
    private FrameLayout rightSide;

    /**
     * 月份
     */
    private TextView month;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_month_tab, null);
        return view;
    }

    @Override
    protected void initView() {
        leftSide = (FrameLayout) view.findViewById(R.id.left);
        rightSide = (FrameLayout) view.findViewById(R.id.right);
        month = (TextView) view.findViewById(R.id.month);
    }

    @Override
    protected void initData() {
        month.setText(getArguments().getString(MONTH_VALUE));
        // LEFT_TAB adds only the left child and leaves visibility as the layout sets it. RIGHT_TAB
        // adds the right child and forces it visible. Any other type adds both children and hides
        // both, leaving the show methods to reveal them. A null from MONTHTYPE.get would throw in
        // this switch.
        switch (MONTHTYPE.get(getArguments().getInt(MONTH_TAB))) {
            case LEFT_TAB:
                addLeftSide();
                break;
            case RIGHT_TAB:
                addRightSide();
                rightSide.setVisibility(View.VISIBLE);
                break;
            default:
                addLeftSide();
                addRightSide();
                rightSide.setVisibility(View.GONE);
                leftSide.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void initEvent() {

    }

    /**
     * 添加左边 栏 容器
     */
    private void addLeftSide() {
        // Each call adds another child; the container is not cleared first.
        FrameLayout left = new FrameLayout(view.getContext());
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(view.getContext()) / FOUR, FrameLayout.LayoutParams.MATCH_PARENT);
        left.setLayoutParams(leftParams);
        leftSide.addView(left);
    }

    /**
     * 添加右边 栏 容器
     */
    private void addRightSide() {
        FrameLayout right = new FrameLayout(view.getContext());
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(view.getContext()) / FOUR, FrameLayout.LayoutParams.MATCH_PARENT);
        right.setLayoutParams(rightParams);
        rightSide.addView(right);

    }

    /**
     * 显示左栏布局
     */
    public void showLeftSide() {
        leftSide.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏左栏布局
     */
    public void hideLeftSide() {
        leftSide.setVisibility(View.GONE);

    }

    /**
     * 显示右栏布局
     */
    public void showRightSide() {
        rightSide.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏右栏布局
     */
    public void hideRightSide() {
        rightSide.setVisibility(View.GONE);
    }
}
