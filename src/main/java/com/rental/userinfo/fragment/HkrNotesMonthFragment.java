/*
 * Shows one month's label with optional side spacers, each a quarter of the screen wide, on its
 * left and right. initView finds the views, and initData then reads the month text and a tab code
 * from the arguments, so initView must run first. The tab code, mapped through MONTHTYPE, decides
 * which spacers are added and which are visible. The public show and hide methods later toggle the
 * side containers, and every visibility change is also reported to VdsAgent.
 */
package com.rental.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.brarolix.userinfo.R;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.userinfo.enu.MONTHTYPE;

/**
 * 账单月
 **/
public class HkrNotesMonthFragment extends AbstractBaseFragment {

    /**
     * Argument keys; initData reads the tab code with a literal equal to MONTH_TAB.
     */
    public static final String MONTH_VALUE = "month";
    public static final String MONTH_TAB = "month_tab";
    private View view;
    private FrameLayout leftSide, rightSide;
    private TextView month;
    /**
     * Divisor that makes each spacer one quarter of the screen width.
     */
    private static final int FOUR = 4;

    @Override
    protected void initEvent() {

    }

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

        Bundle bundle = getArguments();
        // Assumes arguments were set; a missing bundle fails here.
        String monthValue = bundle.getString(MONTH_VALUE);
        month.setText(monthValue);

        switch (MONTHTYPE.get(bundle.getInt("month_tab"))) {
            // Left tab: only the left spacer is added, and both containers keep their layout
            // visibility.
            case LEFT_TAB:
                addLeftSide();
                break;
            case RIGHT_TAB:
                addRightSide();
                rightSide.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rightSide, View.VISIBLE);
                break;
            // Any other tab: both spacers are added but both sides are hidden, so a later show
            // call reveals a spacer that is already sized.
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

    private void addLeftSide() {
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        // Fixed width, full height; on a 1080 px wide screen the spacer is 270 px wide.
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(view.getContext()) / FOUR, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(para);
        leftSide.addView(frameLayout);
    }

    private void addRightSide() {
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(view.getContext()) / FOUR, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(para);
        rightSide.addView(frameLayout);
    }

    /**
     * Only visibility changes here; if initData never added a spacer to this side, the container
     * shows empty.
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
