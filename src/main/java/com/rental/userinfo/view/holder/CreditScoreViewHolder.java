/*
 * Holds the widgets of a credit score screen: top-bar back and help buttons with their texts, a
 * title, a DashboardView with a promote-score view, and a TabStrip over a ViewPager. Unlike the
 * other holders, it finds its own views in the constructor and offers only getters, so every field
 * is fixed once the holder is built.
 */
package com.rental.userinfo.view.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolix.dashboard.DashboardView;
import com.brarolix.userinfo.R;
import com.rental.theme.component.TabStrip;

public class CreditScoreViewHolder {

    private FrameLayout btBack;
    private FrameLayout btHelpCenter;
    private TextView tvTitle;

    private DashboardView dashboardView;
    private TextView btPromoteScore;

    private TabStrip tabStrip;
    private ViewPager viewPager;
    private TextView tvHelpCenter;

    /**
     * The passed view must already contain all eight ids with matching types. A missing id leaves
     * that field null, and a different widget type throws ClassCastException during construction.
     */
    public CreditScoreViewHolder(View view) {
        btBack = (FrameLayout) view.findViewById(R.id.btBack);
        btHelpCenter = (FrameLayout) view.findViewById(R.id.btHelpCenter);
        tvHelpCenter = (TextView) view.findViewById(R.id.tvHelpCenter);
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

    public TextView getTvHelpCenter() {
        return tvHelpCenter;
    }
}
