/*
 * Drives a screen of monthly rental and charging summaries. Month labels and per-month figures
 * arrive through fillRentalList and then fillChargeList, and are stored in the controller's month,
 * rental and charge lists, which share one index per month. Once charge data is stored,
 * initTabPage sizes the half-width tab indicator, builds a pager of month fragments and a two-page
 * content pager (rental, then charge), selects the newest month and calls refresh. refresh shows a
 * cover and picks that month's rental and charge entries. One second later it hides the cover and
 * broadcasts them over RxBus as events. Missing or short data falls back to four zero-valued
 * months ending at the current calendar month.
 */
package com.brarolix.userinfomodule.view.impl;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;
import com.prilanex.theme.component.FontIcon;
import com.prilanex.theme.component.JMessageNotice;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.activity.HkrNotesActivity;
import com.brarolix.userinfomodule.adapter.HkrNotesFragmentPageAdapter;
import com.brarolix.userinfomodule.event.ChargeNotesEvent;
import com.brarolix.userinfomodule.event.RentalNotesEvent;
import com.brarolix.userinfomodule.event.listener.MonthViewPagerChangeListener;
import com.brarolix.userinfomodule.fragment.HkrNotesChargeFragment;
import com.brarolix.userinfomodule.fragment.HkrNotesDetailFragment;
import com.brarolix.userinfomodule.fragment.HkrNotesMonthFragment;
import com.brarolix.userinfomodule.util.ContentViewPagerChangeListener;
import com.brarolix.userinfomodule.util.OnTouchInterceptScroll;
import com.brarolix.userinfomodule.util.ViewPagerScroller;
import com.brarolix.userinfomodule.view.IHkrNotesView;
import com.brarolix.userinfomodule.view.data.HkrNotesViewData;
import com.brarolix.userinfomodule.viewcontroller.HkrNotesViewController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HkrNotesViewImpl implements IHkrNotesView {
    /**
     * Number of month pages built by default and divisor for the month tab width; every default
     * list holds this many entries.
     */
    private static final int TAB_MONTH_COUNT = 4;
    /**
     * Months in a year, used to wrap labels back past January in setDefaultMonthList.
     */
    private static final int MAX_MONTH = 12;
    /**
     * Milliseconds for the indicator slide between the rental and charge tabs.
     */
    private static final int CONTENT_TAB_ANIM_DURATION = 400;
    /**
     * Scroll duration in milliseconds given to a ViewPagerScroller on both the month pager and the
     * content pager.
     */
    private static final int MONTH_TAB_ANIM_DURATION = 800;
    /**
     * Delay in milliseconds before refresh removes the cover and sends its events.
     */
    private static final int ONE_SECOND = 1000;
    private static final int HALF = 2;

    private HkrNotesViewController hkrNotesViewController;
    private HkrNotesActivity hkrNotesActivity;

    /**
     * Recreated by each initTabMonth and handed to the month page listener.
     */
    private HkrNotesMonthFragment firstMonth;
    private HkrNotesMonthFragment secondMonth;
    private HkrNotesMonthFragment thirdMonth;
    private HkrNotesMonthFragment lastMonth;

    /**
     * Page lists backing the two pager adapters; each is cleared before rebuilding so repeated
     * initTabPage calls don't stack pages.
     */
    private List<Fragment> tabMonth = new ArrayList<>();
    private List<Fragment> tabContent = new ArrayList<>();

    /**
     * Unit suffixes read once from resources; they are appended to month numbers and to the zeros
     * of the default lists.
     */
    private String count;
    private String monthUnit;
    private String kilometres;
    private String degree;

    /**
     * True until the first network error notice is shown.
     */
    private boolean onceNetError = true;
    /**
     * Half the screen width in pixels, set by initIndicator; it is the indicator's width and the
     * distance it slides from the rental tab to the charge tab.
     */
    private int offsetWidth;

    /**
     * Kept so the old listener can be removed before a new adapter is set; otherwise each rebuild
     * would add one more listener to the same pager.
     */
    private MonthViewPagerChangeListener monthPageChangeListener;
    private ContentViewPagerChangeListener contentPageChangeListener;

    public HkrNotesViewImpl(HkrNotesActivity hkrNotesActivity, HkrNotesViewController hkrNotesViewController) {
        this.hkrNotesActivity = hkrNotesActivity;
        this.hkrNotesViewController = hkrNotesViewController;

        tabMonth = new ArrayList<>();
        tabContent = new ArrayList<>();
        Resources resources = hkrNotesActivity.getResources();
        monthUnit = resources.getString(R.string.unit_month);
        count = resources.getString(R.string.unit_count);
        kilometres = resources.getString(R.string.unit_kilometres);
        degree = resources.getString(R.string.unit_degree);
    }

    @Override
    public void updateView(HkrNotesData.HkrInfoBean hkrNotesBean) {
        // Copies the rental and charge tab titles from the response onto the two tab buttons.
        hkrNotesViewController.getRentalButton().setText(hkrNotesBean.getRentalTitle());
        hkrNotesViewController.getChargeButton().setText(hkrNotesBean.getRechargeTitle());
    }

    @Override
    public void fillRentalList(List<HkrNotesViewData> list) {
        hkrNotesViewController.getRentalNotesList().clear();
        // Month labels come from the rental data, so this must run before fillChargeList. That
        // method builds the pages from monthList and reads the rental list in refresh. With no
        // rental entry, the four default months are used with zero rental entries.
        if (list.isEmpty()) {
            setDefaultRentalList();
            setDefaultMonthList();
            return;
        }
        // Each entry gives one month label in list order, so the month list and rental list share
        // indices.
        initMonthList(list);
        hkrNotesViewController.setRentalNotesList(list);
    }

    @Override
    public void fillChargeList(HkrNotesData.HkrInfoBean hkrNotesBean, List<HkrNotesViewData> info) {
        // refresh reads a charge entry for each month label; with fewer, all three lists take
        // their defaults.
        if (info.size() < hkrNotesViewController.getMonthList().size()) {
            setDefaultRentalList();
            setDefaultMonthList();
            setDefaultChargeList();
            return;
        }
        // Charge entries take the same index as the month labels; the response bean is passed on
        // so the content pages get their titles.
        hkrNotesViewController.getChargeNotesList().clear();
        hkrNotesViewController.setChargeNotesList(info);

        initTabPage(hkrNotesBean);
    }

    @Override
    public void showNetError() {
        // The flag is cleared before showing, so at most one notice appears per view instance.
        if (onceNetError) {
            onceNetError = false;
            JMessageNotice notice = new JMessageNotice(hkrNotesActivity,
                    hkrNotesActivity.getResources().getString(R.string.net_error));
            notice.show();
        }
    }

    @Override
    public void showRental() {
        // The indicator only slides when leaving the charge page, from offsetWidth back to 0;
        // clearAnimation stops any slide still running.
        if (hkrNotesViewController.getPageContent().getCurrentItem() == 1) {
            hkrNotesViewController.getIndicator().clearAnimation();
            ObjectAnimator.ofFloat(hkrNotesViewController.getIndicator(), "translationX",
                    offsetWidth, 0).setDuration(CONTENT_TAB_ANIM_DURATION).start();
        }
        hkrNotesViewController.getPageContent().setCurrentItem(0, true);
    }

    @Override
    public void showCharge() {
        // Mirror of showRental: slides from 0 to offsetWidth only when the rental page is current.
        if (hkrNotesViewController.getPageContent().getCurrentItem() == 0) {
            hkrNotesViewController.getIndicator().clearAnimation();
            ObjectAnimator.ofFloat(hkrNotesViewController.getIndicator(), "translationX",
                    0, offsetWidth).setDuration(CONTENT_TAB_ANIM_DURATION).start();
        }
        hkrNotesViewController.getPageContent().setCurrentItem(1, true);
    }

    @Override
    public void goToNextMonth() {
        // ViewPager clamps the target to its page range, so stepping past the newest or oldest
        // month stays on the edge page.
        hkrNotesViewController.getPageMonth().setCurrentItem(hkrNotesViewController.getPageMonth().getCurrentItem() + 1, true);
    }

    @Override
    public void goToPreviousMonth() {
        hkrNotesViewController.getPageMonth().setCurrentItem(hkrNotesViewController.getPageMonth().getCurrentItem() - 1, true);
    }

    @Override
    public void setDefaultMonthList() {
        // Calendar months are zero-based, so this yields 1 for January through 12 for December.
        int index = Calendar.getInstance().get(Calendar.MONTH) + 1;
        hkrNotesViewController.getMonthList().clear();
        // Labels count back from the current month and are then reversed to run oldest to newest;
        // for July (7) the loop adds 7, 6, 5, 4 and the reverse gives 4, 5, 6, 7.
        for (int i = 0; i < TAB_MONTH_COUNT; i++) {
            if (index > TAB_MONTH_COUNT) {
                hkrNotesViewController.getMonthList().add((index - i) + monthUnit);
            } else {
                // From January to April the count crosses the year; for February (2) the loop adds
                // 2, 1, then 2+12-2 = 12 and 2+12-3 = 11, which reverse to 11, 12, 1, 2.
                int tmpI = index - i;
                if (tmpI > 0) {
                    hkrNotesViewController.getMonthList().add(tmpI + monthUnit);
                } else {
                    hkrNotesViewController.getMonthList().add((index + MAX_MONTH - i) + monthUnit);
                }
            }
        }
        Collections.reverse(hkrNotesViewController.getMonthList());
    }

    @Override
    public void setDefaultRentalList() {
        // Four placeholder entries, one per default month, with only count and mileage set to zero
        // plus their unit.
        hkrNotesViewController.getRentalNotesList().clear();
        for (int i = 0; i < TAB_MONTH_COUNT; i++) {
            HkrNotesViewData notesViewData = new HkrNotesViewData();
            notesViewData.setTimeCount("0" + count);
            notesViewData.setRunningMileage("0" + kilometres);
            hkrNotesViewController.getRentalNotesList().add(notesViewData);
        }
    }

    @Override
    public void setDefaultChargeList() {
        hkrNotesViewController.getChargeNotesList().clear();
        for (int i = 0; i < TAB_MONTH_COUNT; i++) {
            HkrNotesViewData notesViewData = new HkrNotesViewData();
            notesViewData.setTimeCount("0" + count);
            notesViewData.setChargingCost("0" + degree);
            hkrNotesViewController.getChargeNotesList().add(notesViewData);
        }
        // Unlike the rental and month defaults, this also rebuilds the pages, passing no bean so
        // the content fragments get no titles; fillChargeList's fallback relies on this to show
        // the screen.
        initTabPage(null);
    }

    private void initMonthList(List<HkrNotesViewData> list) {
        // Replaces the labels with each entry's months value, one per entry in order.
        hkrNotesViewController.getMonthList().clear();
        for (HkrNotesViewData notesViewData : list) {
            hkrNotesViewController.getMonthList().add(notesViewData.getMonths());
        }
    }

    private void initTabPage(HkrNotesData.HkrInfoBean hkrNotesBean) {
        // initIndicator must come first because it sets offsetWidth, which iniTabContent hands to
        // the content listener; initShow needs both adapters in place before it selects pages and
        // calls refresh.
        initIndicator();
        initTabMonth();
        iniTabContent(hkrNotesBean);
        initShow();
    }

    private void initIndicator() {
        View indicator = hkrNotesViewController.getIndicator();
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(hkrNotesActivity);
        indicator.setLayoutParams(lp);
        // On a 1080-pixel-wide screen this gives 540.
        offsetWidth = screenWidth / HALF;
        lp.width = offsetWidth;
        indicator.setTag("0");
    }

    private void initTabMonth() {
        tabMonth.clear();
        // Each label gets a fragment with its text and tab index; only indices 0 to 3 create one,
        // and those four fields go to the month page listener.
        for (int i = 0; i < hkrNotesViewController.getMonthList().size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("month", hkrNotesViewController.getMonthList().get(i));
            bundle.putInt("month_tab", i);
            switch (i) {
                case 0:
                    firstMonth = new HkrNotesMonthFragment();
                    firstMonth.setArguments(bundle);
                    tabMonth.add(firstMonth);
                    break;
                case 1:
                    secondMonth = new HkrNotesMonthFragment();
                    secondMonth.setArguments(bundle);
                    tabMonth.add(secondMonth);
                    break;
                case 2:
                    thirdMonth = new HkrNotesMonthFragment();
                    thirdMonth.setArguments(bundle);
                    tabMonth.add(thirdMonth);
                    break;
                case 3:
                    lastMonth = new HkrNotesMonthFragment();
                    lastMonth.setArguments(bundle);
                    tabMonth.add(lastMonth);
                    break;
            }
        }
        HkrNotesFragmentPageAdapter adapter = new HkrNotesFragmentPageAdapter(hkrNotesActivity.getSupportFragmentManager(), tabMonth);
        // Previous/next buttons and both top corner views take a quarter of the screen width, e.g.
        // 270 pixels on a 1080-pixel screen, one month tab wide.
        LinearLayout.LayoutParams lpMonth = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / TAB_MONTH_COUNT, LinearLayout.LayoutParams.MATCH_PARENT);
        hkrNotesViewController.getPreviousButton().setLayoutParams(lpMonth);
        hkrNotesViewController.getNextButton().setLayoutParams(lpMonth);
        FrameLayout.LayoutParams lpLeft = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / TAB_MONTH_COUNT, FrameLayout.LayoutParams.MATCH_PARENT);
        hkrNotesViewController.getLeftTop().setLayoutParams(lpLeft);
        FrameLayout.LayoutParams lpRight = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / TAB_MONTH_COUNT, FrameLayout.LayoutParams.MATCH_PARENT);
        lpRight.gravity = Gravity.RIGHT;
        hkrNotesViewController.getRightTop().setLayoutParams(lpRight);
        LinearLayout nextButton = hkrNotesViewController.getNextButton();
        // The pager starts on the newest month, so the next button is hidden; each visibility
        // change is also reported to VdsAgent.
        nextButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(nextButton, View.GONE);
        if (monthPageChangeListener != null) {
            hkrNotesViewController.getPageMonth().removeOnPageChangeListener(monthPageChangeListener);
        }
        hkrNotesViewController.getPageMonth().setAdapter(adapter);
        // Index 3 is the last of four labels, the newest month since the list runs oldest to
        // newest.
        hkrNotesViewController.getPageMonth().setCurrentItem(TAB_MONTH_COUNT - 1);
        monthPageChangeListener = new MonthViewPagerChangeListener(
                        this,
                        hkrNotesViewController,
                        firstMonth,
                        secondMonth,
                        thirdMonth,
                        lastMonth);
        hkrNotesViewController.getPageMonth().addOnPageChangeListener(monthPageChangeListener);

        ViewPagerScroller scroller = new ViewPagerScroller(hkrNotesActivity);
        scroller.setScrollDuration(MONTH_TAB_ANIM_DURATION);
        scroller.initViewPagerScroll(hkrNotesViewController.getPageMonth());
    }

    private void iniTabContent(HkrNotesData.HkrInfoBean hkrNotesBean) {
        tabContent.clear();
        HkrNotesDetailFragment detailFragment;
        HkrNotesChargeFragment chargeFragment;
        // With a bean both pages get their column titles; the default path passes null and gets
        // untitled pages. Page 0 is rental and page 1 is charge, the indices showRental and
        // showCharge depend on.
        if (hkrNotesBean != null) {
            detailFragment = new HkrNotesDetailFragment().build(
                    hkrNotesBean.getTravelTimesTitle(),
                    hkrNotesBean.getMileageTitle());
            chargeFragment = new HkrNotesChargeFragment().build(
                    hkrNotesBean.getRechargeTimesTitle(),
                    hkrNotesBean.getRechargeDegreeTitle());
        } else {
            detailFragment = new HkrNotesDetailFragment();
            chargeFragment = new HkrNotesChargeFragment();
        }
        tabContent.add(detailFragment);
        tabContent.add(chargeFragment);
        HkrNotesFragmentPageAdapter adapter = new HkrNotesFragmentPageAdapter(hkrNotesActivity.getSupportFragmentManager(), tabContent);
        // The new listener reads offsetWidth, so it is created only after initIndicator has run.
        if (contentPageChangeListener != null) {
            hkrNotesViewController.getPageContent().removeOnPageChangeListener(contentPageChangeListener);
        }
        hkrNotesViewController.getPageContent().setAdapter(adapter);
        contentPageChangeListener = new ContentViewPagerChangeListener(hkrNotesActivity, offsetWidth, hkrNotesViewController.getRentalButton(),
                        hkrNotesViewController.getChargeButton(), hkrNotesViewController.getIndicator());
        hkrNotesViewController.getPageContent().addOnPageChangeListener(contentPageChangeListener);

        ViewPagerScroller scroller = new ViewPagerScroller(hkrNotesActivity);
        scroller.setScrollDuration(MONTH_TAB_ANIM_DURATION);
        scroller.initViewPagerScroll(hkrNotesViewController.getPageContent());
    }

    private void initShow() {
        FontIcon nextArrow = hkrNotesViewController.getNextArrow();
        // The month pager ends on its last page, so only the previous arrow is shown.
        nextArrow.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(nextArrow, View.INVISIBLE);
        FontIcon previousArrow = hkrNotesViewController.getPreviousArrow();
        previousArrow.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(previousArrow, View.VISIBLE);

        // Each month button's touch handler gets both arrows and the direction that button moves.
        hkrNotesViewController.getPreviousButton().setOnTouchListener(
                new OnTouchInterceptScroll(
                        hkrNotesViewController.getNextArrow(),
                        hkrNotesViewController.getPreviousArrow(),
                        OnTouchInterceptScroll.ClickType.PREVIOUS));
        hkrNotesViewController.getNextButton().setOnTouchListener(
                new OnTouchInterceptScroll(
                        hkrNotesViewController.getNextArrow(),
                        hkrNotesViewController.getPreviousArrow(),
                        OnTouchInterceptScroll.ClickType.NEXT));
        // Resets indicator position and tab colours to the rental tab, matching page 0 selected
        // below.
        hkrNotesViewController.getIndicator().setTranslationX(0);
        hkrNotesViewController.getRentalButton().setTextColor(ContextCompat.getColor(hkrNotesActivity, R.color.hkr_color_6));
        hkrNotesViewController.getChargeButton().setTextColor(ContextCompat.getColor(hkrNotesActivity, R.color.hkr_color_3));
        hkrNotesViewController.getPageMonth().setCurrentItem(hkrNotesViewController.getMonthList().size() - 1);
        hkrNotesViewController.getPageContent().setCurrentItem(0);
        refresh(hkrNotesViewController.getMonthList().size() - 1);
    }

    // 刷新数据
    public void refresh(int currentTab) {
        // The cover stays until the delayed task below removes it.
        hkrNotesActivity.addCover();
        // Indices above the last label are clamped; with four labels a request for tab 5 becomes
        // 3. The rental and charge lists need at least as many entries as the month list for the
        // lookups below.
        if (currentTab > hkrNotesViewController.getMonthList().size() - 1) {
            currentTab = hkrNotesViewController.getMonthList().size() - 1;
        }
        // Both events are built now from the selected month's entries and held final so the
        // delayed task can send them.
        final RentalNotesEvent rentalNotesEvent = new RentalNotesEvent();
        rentalNotesEvent.setRefreshRental(true);
        rentalNotesEvent.setRentalNotes(hkrNotesViewController.getRentalNotesList().get(currentTab));
        final ChargeNotesEvent chargeNotesEvent = new ChargeNotesEvent();
        chargeNotesEvent.setRefreshCharge(true);
        chargeNotesEvent.setChargeNotes(hkrNotesViewController.getChargeNotesList().get(currentTab));

        // The Handler is bound to the calling thread's looper, so the task runs on that thread; it
        // shows the content parent and sends the rental event before the charge event.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hkrNotesActivity.removeCover();
                LinearLayout parent = hkrNotesViewController.getParent();
                parent.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(parent, View.VISIBLE);
                RxBus.getInstance().send(rentalNotesEvent);
                RxBus.getInstance().send(chargeNotesEvent);
            }
        }, ONE_SECOND);
    }
}
