/*
 * Looks up the credit score screen's child views once from a root view and hands them out through
 * getters, so callers don't repeat findViewById. Every lookup happens in the constructor, and the
 * getters just return the stored references.
 */
package com.brarolix.credit.view.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilanex.theme.component.TabStrip;
import com.brarolix.credit.R;
import com.brarolix.dashboard.DashboardView;

public class CreditScoreViewHolder {

    private FrameLayout btBack;

    private FrameLayout btHelpCenter;

    private TextView tvTitle;

    private DashboardView dashboardView;

    private TextView btPromoteScore;

    private TabStrip tabStrip;

    private ViewPager viewPager;

    /**
     * Each id must exist in the passed layout with the matching widget type. A missing id leaves
     * its field null, and a different widget type fails the cast with ClassCastException.
     */
    public CreditScoreViewHolder(View view) {
        btBack = (FrameLayout) view.findViewById(R.id.btBack);
        btHelpCenter = (FrameLayout) view.findViewById(R.id.btHelpCenter);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        dashboardView = (DashboardView) view.findViewById(R.id.dashboardView);
        btPromoteScore = (TextView) view.findViewById(R.id.btPromoteScore);
        tabStrip = (TabStrip) view.findViewById(R.id.tabStrip);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }


    public FrameLayout getBtBack() {
        return btBack;
    }

    public FrameLayout getBtHelpCenter() {
        return btHelpCenter;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public DashboardView getDashboardView() {
        return dashboardView;
    }

    public TextView getBtPromoteScore() {
        return btPromoteScore;
    }

    public TabStrip getTabStrip() {
        return tabStrip;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
