/*
 * Horizontally scrolling row of text tabs built from a list of titles. setTitles rebuilds the
 * TextViews unless the titles and tab count are unchanged and no reset is flagged. layoutTabs then
 * gives every tab the screen width divided by min(count, 4), so more than four tabs scroll.
 * setClicked recolors the tabs and notifies the selection listener. A width change after the first
 * layout flags a reset and asks the owner to rebuild the tabs.
 */
package com.brarolix.hkr.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The business line tabs of the main screen's top menu: one tab per title, at most four across the
 * screen, the clicked one highlighted.
 */
public class MyTabIndicator extends HorizontalScrollView {

    public interface TabSelectedListener {
        /**
         * isClick is true for a user's tap, false for a selection made in code.
         */
        void tabClicked(int position, boolean isClick);
    }

    public interface TabResetListener {
        /**
         * The indicator's width changed; the owner builds the tabs again.
         */
        void resetTab();
    }

    /**
     * With five tabs on a 1080-pixel screen, each tab is 1080 / 4 = 270 pixels wide and the row
     * scrolls. With two tabs, each is 540.
     */
    private static final int MAX_VISIBLE_TABS = 4;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final LinearLayout tabsLayout;
    private final List<String> titles = new ArrayList<>();
    private TabSelectedListener tabSelectedListener;
    private TabResetListener tabResetListener;
    private Activity activity;
    private boolean resetFlag;
    /**
     * -1 means no tab is selected. setTitles returns to -1, so after a rebuild the owner must
     * select a tab again.
     */
    private int selected = -1;

    public MyTabIndicator(Context context) {
        this(context, null);
    }

    public MyTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The inner row wraps its content, so it can grow wider than the scroll view and scroll.
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setTabResetListener(TabResetListener tabResetListener) {
        this.tabResetListener = tabResetListener;
    }

    /**
     * The activity whose screen width the tabs share.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        // Tabs that already exist are resized to the activity's display width.
        layoutTabs();
    }

    /**
     * The titles changed: the next setTitles builds the tabs anew.
     */
    public void setResetFlag() {
        resetFlag = true;
    }

    public void setTitles(List<String> newTitles) {
        // Skipping an unchanged title list keeps the current selection colors. The child-count
        // check forces a rebuild when the views were removed even though the titles match.
        if (!resetFlag && titles.equals(newTitles) && tabsLayout.getChildCount() == titles.size()) {
            return;
        }
        resetFlag = false;
        // The titles are copied into this list, so later changes to the caller's list do not
        // affect the equality check.
        titles.clear();
        titles.addAll(newTitles);
        selected = -1;
        tabsLayout.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tab.setTextColor(NORMAL_COLOR);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap goes through setClicked with isClick true, the same path code uses
                    // with false.
                    setClicked(position, true);
                }
            });
            tabsLayout.addView(tab);
        }
        layoutTabs();
    }

    /**
     * Selects the tab and tells the listener; isClick says whether the user tapped it.
     */
    public void setClicked(int position, boolean isClick) {
        // Out-of-range positions, including any call made before tabs exist, are ignored and the
        // listener is not told.
        if (position < 0 || position >= tabsLayout.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        if (tabSelectedListener != null) {
            tabSelectedListener.tabClicked(position, isClick);
        }
    }

    public void scrollToVisible(int position) {
        if (position < 0 || position >= tabsLayout.getChildCount()) {
            return;
        }
        View tab = tabsLayout.getChildAt(position);
        // Centers the tab in the view. A 270-pixel tab at left 810 in a 1080-wide view scrolls to
        // 810 - (1080 - 270) / 2 = 405, and negative results clamp to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 on the first layout, so only later width changes trigger a rebuild. Setting
        // resetFlag makes the following setTitles rebuild even with equal titles.
        if (oldw != 0 && w != oldw && tabResetListener != null) {
            resetFlag = true;
            tabResetListener.resetTab();
        }
    }

    private void layoutTabs() {
        int count = tabsLayout.getChildCount();
        if (count == 0) {
            return;
        }
        int width;
        // Uses the activity's default display when an activity is set, otherwise the resources'
        // display metrics.
        if (activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        } else {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int tabWidth = width / Math.min(count, MAX_VISIBLE_TABS);
        for (int i = 0; i < count; i++) {
            tabsLayout.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
