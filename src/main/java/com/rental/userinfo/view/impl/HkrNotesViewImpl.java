/*
 * Drives a two-level notes screen: a month pager along the top, and below it a content pager with
 * a rental page and a charge page, under two tab buttons and a sliding indicator. The caller first
 * fills the month and rental lists, either with fillRentalList or with setDefaultMonthList and
 * setDefaultRentalList. It then calls fillChargeList or setDefaultChargeList, which rebuilds both
 * pagers through initTabPage and shows the newest month. All lists live in the shared view
 * controller, which the page-change listeners also receive. refresh hands the selected month's
 * rental and charge entries to the pages as sticky EventBus events after a one-second cover.
 */
package com.rental.userinfo.view.impl;

import android.animation.ObjectAnimator;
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
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.hkrnotes.HkrNotesData;
import com.brarolix.userinfo.R;
import com.rental.theme.component.FontIcon;
import com.rental.theme.component.JMessageNotice;
import com.rental.userinfo.activity.HkrNotesActivity;
import com.rental.userinfo.adapter.HkrNotesFragmentPageAdapter;
import com.rental.userinfo.event.ChargeNotesEvent;
import com.rental.userinfo.event.RentalNotesEvent;
import com.rental.userinfo.event.listener.MonthViewPagerChangeListener;
import com.rental.userinfo.fragment.HkrNotesChargeFragment;
import com.rental.userinfo.fragment.HkrNotesDetailFragment;
import com.rental.userinfo.fragment.HkrNotesMonthFragment;
import com.rental.userinfo.util.ContentViewPagerChangeListener;
import com.rental.userinfo.util.OnTouchInterceptScroll;
import com.rental.userinfo.util.ViewPagerScroller;
import com.rental.userinfo.view.IHkrNotesView;
import com.rental.userinfo.view.data.HkrNotesViewData;
import com.rental.userinfo.viewcontroller.HkrNotesViewController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HkrNotesViewImpl implements IHkrNotesView {

    /**
     * Divisor that makes the indicator half the screen wide, one half for each of the two content
     * tabs.
     */
    private static final int HALF = 2;
    /**
     * Number of months offered in the month pager, and the number of placeholder entries the
     * default lists create.
     */
    private static final int TAB_MONTH_COUNT = 4;
    /**
     * Added to a month number that falls to zero or below, so it wraps back into the previous
     * year.
     */
    private static final int MAX_MONTH = 12;
    /**
     * Smooth-scroll duration in milliseconds for the month pager.
     */
    private static final int MONTH_TAB_ANIM_DURATION = 800;
    /**
     * Smooth-scroll duration in milliseconds for the content pager, also used for the indicator
     * animation in showRental and showCharge.
     */
    private static final int CONTENT_TAB_ANIM_DURATION = 400;
    /**
     * Delay in milliseconds before refresh removes its cover and posts the events.
     */
    private static final int ONE_SECOND = 1000;
    private HkrNotesViewController hkrNotesViewController;
    private List<Fragment> tabMonth = new ArrayList<>();
    private List<Fragment> tabContent = new ArrayList<>();
    /**
     * Kept so the month fragments can be handed to the month pager's change listener; only
     * positions 0 to 3 are stored.
     */
    private HkrNotesMonthFragment firstMonth;
    private HkrNotesMonthFragment secondMonth;
    private HkrNotesMonthFragment thirdMonth;
    private HkrNotesMonthFragment lastMonth;
    private HkrNotesActivity hkrNotesActivity;
    /**
     * Distance in pixels the indicator travels between the rental and charge tabs; initIndicator
     * sets it to half the screen width, so it is zero until a tab page is built.
     */
    private int offsetWidth;
    /**
     * Cleared after the first network error, so the notice appears at most once per instance.
     */
    private boolean onceNetError = true;
    /**
     * Unit suffixes read once from resources and appended to numbers, as in the month labels and
     * the zero placeholders.
     */
    private String monthUnit;
    private String count;
    private String kilometres;
    private String degree;

    public HkrNotesViewImpl(HkrNotesActivity hkrNotesActivity,HkrNotesViewController hkrNotesViewController) {
        this.hkrNotesActivity = hkrNotesActivity;
        this.hkrNotesViewController = hkrNotesViewController;
        this.tabMonth = new ArrayList<>();
        this.tabContent = new ArrayList<>();
        this.monthUnit = hkrNotesActivity.getResources().getString(R.string.unit_month);
        this.count = hkrNotesActivity.getResources().getString(R.string.unit_count);
        this.kilometres = hkrNotesActivity.getResources().getString(R.string.unit_kilometres);
        this.degree = hkrNotesActivity.getResources().getString(R.string.unit_degree);
    }

    @Override
    public void updateView(HkrNotesData.HkrInfoBean hkrInfoBean) {
        hkrNotesViewController.getRentalButton().setText(hkrInfoBean.getRentalTitle());
        hkrNotesViewController.getChargeButton().setText(hkrInfoBean.getRechargeTitle());
    }

    @Override
    public void fillRentalList(List<HkrNotesViewData> list) {
        // The month labels are taken from the same entries, so the month list and the rental list
        // stay the same length and aligned by index.
        hkrNotesViewController.getRentalNotesList().clear();
        initMonthList(list);
        hkrNotesViewController.setRentalNotesList(list);
    }

    @Override
    public void fillChargeList(HkrNotesData.HkrInfoBean hkrInfoBean,List<HkrNotesViewData> list) {
        hkrNotesViewController.getChargeNotesList().clear();
        hkrNotesViewController.setChargeNotesList(list);
        // The pagers are built only after both lists are set, because initShow ends in refresh,
        // which reads the rental and charge entries at the last month index.
        initTabPage(hkrInfoBean);
    }

    @Override
    public void setDefaultMonthList() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int data = calendar.get(Calendar.MONTH) + 1;
        hkrNotesViewController.getMonthList().clear();
        // Builds four labels, newest first. From month 5 onward it counts straight down, e.g. 7
        // gives 7, 6, 5, 4. Earlier months wrap, e.g. 2 gives 2, 1, then 2+12-2=12 and 2+12-3=11.
        for(int i = 0; i < TAB_MONTH_COUNT; i++){
            if(data > TAB_MONTH_COUNT){
                hkrNotesViewController.getMonthList().add((data - i) + monthUnit);
            }else if((data - i) > 0){
                hkrNotesViewController.getMonthList().add((data - i) + monthUnit);
            }else{
                hkrNotesViewController.getMonthList().add((data + MAX_MONTH - i) + monthUnit);
            }
        }
        // Reversed so the oldest month comes first and the current month sits at the last index,
        // which is where initShow places the pager.
        Collections.reverse(hkrNotesViewController.getMonthList());
    }

    @Override
    public void setDefaultRentalList() {
        hkrNotesViewController.getRentalNotesList().clear();
        // One zero placeholder per default month, so refresh finds an entry at each of the four
        // month indices.
        for (int i = 0; i < TAB_MONTH_COUNT; i++) {
            HkrNotesViewData data = new HkrNotesViewData();
            data.setTimeCount("0" + count);
            data.setRunningMileage("0" + kilometres);
            hkrNotesViewController.getRentalNotesList().add(data);
        }
    }

    @Override
    public void setDefaultChargeList() {
        hkrNotesViewController.getChargeNotesList().clear();
        for (int i = 0; i < TAB_MONTH_COUNT; i++) {
            HkrNotesViewData data = new HkrNotesViewData();
            data.setTimeCount("0" + count);
            data.setChargingCost("0" + degree);
            hkrNotesViewController.getChargeNotesList().add(data);
        }
        // Passing null builds the content pages without server titles.
        initTabPage(null);
    }

    @Override
    public void showNetError() {
        if(onceNetError){
            onceNetError = false;
            JMessageNotice jMessageNotice = new JMessageNotice(hkrNotesActivity,hkrNotesActivity.getResources().getString(R.string.net_error));
            jMessageNotice.show();
        }
    }

    /**
     * 初始化月份表
     * @param list
     */
    private void initMonthList(List<HkrNotesViewData> list) {
        // Replaces the labels with each entry's months value in list order, so the month pages
        // follow the order of the received data.
        hkrNotesViewController.getMonthList().clear();
        for (HkrNotesViewData data : list) {
            hkrNotesViewController.getMonthList().add(data.getMonths());
        }

    }

    /**
     * 初始化Tab页面
     */
    private void initTabPage(HkrNotesData.HkrInfoBean hkrInfoBean) {
        // Order matters: initIndicator sets offsetWidth, which iniTabContent passes to the content
        // listener, and initShow then resets both pagers and triggers the first refresh.
        initIndicator();
        initTabMonth();
        iniTabContent(hkrInfoBean);
        initShow();
    }

    /**
     * 初始化滑动标签
     */
    private void initIndicator() {
        View indicator = hkrNotesViewController.getIndicator();
        ViewGroup.LayoutParams para1 = indicator.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(hkrNotesActivity);
        indicator.setLayoutParams(para1);
        // Each content tab takes half the screen; a 1080 px screen gives a 540 px indicator and an
        // offsetWidth of 540.
        int width = screenWidth / HALF;
        offsetWidth = width;
        para1.width = width;
        indicator.setTag("0");
    }

    /**
     * 初始化按月份查询Tab
     */
    private void initTabMonth(){
        tabMonth.clear();
        // One fragment per month label; each receives its label and its position in its arguments.
        for(int i = 0; i < hkrNotesViewController.getMonthList().size(); i++){
            Bundle bundle = new Bundle();
            bundle.putString("month", hkrNotesViewController.getMonthList().get(i));
            bundle.putInt("month_tab", i);
            switch (i)
            {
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
                // Labels beyond the fourth get no fragment, so the month pager never has more than
                // four pages.
                default:

            }
        }
        HkrNotesFragmentPageAdapter adapter = new HkrNotesFragmentPageAdapter(hkrNotesActivity.getSupportFragmentManager(), tabMonth);
        // The previous and next buttons and the two top corner areas are each a quarter of the
        // screen wide.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
        hkrNotesViewController.getPreviousButton().setLayoutParams(linearLayoutParams);
        hkrNotesViewController.getNextButton().setLayoutParams(linearLayoutParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / 4,FrameLayout.LayoutParams.MATCH_PARENT);
        hkrNotesViewController.getLeftTop().setLayoutParams(params);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / 4,FrameLayout.LayoutParams.MATCH_PARENT);
        rightParams.gravity = Gravity.RIGHT;
        hkrNotesViewController.getRightTop().setLayoutParams(rightParams);

        LinearLayout nextButton = hkrNotesViewController.getNextButton();
        // Next starts hidden because the pager opens on the newest month, which has nothing after
        // it.
        nextButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(nextButton, View.GONE);
        hkrNotesViewController.getPageMonth().setAdapter(adapter);
        // Opens on index 3; initShow later moves to the last index of the month list.
        hkrNotesViewController.getPageMonth().setCurrentItem(TAB_MONTH_COUNT - 1);
        // The listener takes the month fragment references, so they must be assigned above before
        // it is created.
        hkrNotesViewController.getPageMonth().addOnPageChangeListener(new MonthViewPagerChangeListener(this,hkrNotesViewController,firstMonth,secondMonth,thirdMonth,lastMonth));
        // Replaces the pager's scroll speed so page changes animate over 800 ms.
        ViewPagerScroller scroller = new ViewPagerScroller(hkrNotesActivity);
        scroller.setScrollDuration(MONTH_TAB_ANIM_DURATION);
        scroller.initViewPagerScroll(hkrNotesViewController.getPageMonth());
    }

    /**
     * 初始化Tab内容显示模块
     */
    private void iniTabContent(HkrNotesData.HkrInfoBean hkrInfoBean) {
        tabContent.clear();
        HkrNotesDetailFragment hkrNotesDetailFragment;
        HkrNotesChargeFragment hkrNotesChargeFragment;
        // With server data the pages are built with their section titles; without it, plain
        // instances are used.
        if(hkrInfoBean != null){
            hkrNotesDetailFragment = new HkrNotesDetailFragment().build(hkrInfoBean.getTravelTimesTitle(), hkrInfoBean.getMileageTitle());
            hkrNotesChargeFragment = new HkrNotesChargeFragment().build(hkrInfoBean.getRechargeTimesTitle(), hkrInfoBean.getRechargeDegreeTitle());
        }else{
            hkrNotesDetailFragment = new HkrNotesDetailFragment();
            hkrNotesChargeFragment = new HkrNotesChargeFragment();
        }
        // Page 0 is rental details and page 1 is charging; showRental and showCharge rely on this
        // order.
        tabContent.add(hkrNotesDetailFragment);
        tabContent.add(hkrNotesChargeFragment);
        HkrNotesFragmentPageAdapter adapter = new HkrNotesFragmentPageAdapter(hkrNotesActivity.getSupportFragmentManager(), tabContent);
        hkrNotesViewController.getPageContent().setAdapter(adapter);
        // The listener gets offsetWidth and the tab views so it can act on them when the user
        // swipes between the two pages.
        hkrNotesViewController.getPageContent().addOnPageChangeListener(
                new ContentViewPagerChangeListener(hkrNotesActivity,offsetWidth,
                        hkrNotesViewController.getRentalButton(),
                        hkrNotesViewController.getChargeButton(),
                        hkrNotesViewController.getIndicator()));
        ViewPagerScroller scroller = new ViewPagerScroller(hkrNotesActivity);
        scroller.setScrollDuration(CONTENT_TAB_ANIM_DURATION);
        scroller.initViewPagerScroll(hkrNotesViewController.getPageContent());
    }

    private void initShow() {
        // Puts the screen into its starting state: newest month shown, rental tab selected.
        FontIcon nextArrow = hkrNotesViewController.getNextArrow();
        nextArrow.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(nextArrow, View.INVISIBLE);
        FontIcon previousArrow = hkrNotesViewController.getPreviousArrow();
        previousArrow.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(previousArrow, View.VISIBLE);
        hkrNotesViewController.getPreviousButton().setOnTouchListener(new OnTouchInterceptScroll(hkrNotesViewController.getNextArrow(),
                hkrNotesViewController.getPreviousArrow(), OnTouchInterceptScroll.ClickType.PREVIOUS));
        hkrNotesViewController.getNextButton().setOnTouchListener(new OnTouchInterceptScroll(hkrNotesViewController.getNextArrow(),
                hkrNotesViewController.getPreviousArrow(), OnTouchInterceptScroll.ClickType.NEXT));
        // Moves the indicator back under the rental button, matching content page 0, which is set
        // below.
        hkrNotesViewController.getIndicator().setTranslationX(0);
        hkrNotesViewController.getRentalButton().setTextColor(ContextCompat.getColor(hkrNotesActivity, R.color.hkr_color_6));
        hkrNotesViewController.getChargeButton().setTextColor(ContextCompat.getColor(hkrNotesActivity, R.color.hkr_color_3));
        hkrNotesViewController.getPageMonth().setCurrentItem(hkrNotesViewController.getMonthList().size() - 1);
        hkrNotesViewController.getPageContent().setCurrentItem(0);
        // Loads the newest month's entries into the pages.
        refresh(hkrNotesViewController.getMonthList().size() - 1);
    }

    /**
     * 刷新数据
     */
    public void refresh(final int index){
        // Shows a cover, then picks the month entry. One second later it removes the cover,
        // reveals the parent layout and posts the entries as sticky events, so pages that
        // subscribe afterwards still receive the latest values.
        hkrNotesActivity.addCover();

        final int refresh_month;
        // Clamps an index past the end to the last month; with four months, index 5 refreshes
        // index 3. Negative indices are not adjusted.
        if(index > hkrNotesViewController.getMonthList().size() - 1)
        {
            refresh_month = hkrNotesViewController.getMonthList().size() - 1;
        }else{
            refresh_month = index;
        }

        final RentalNotesEvent rentalNotesEvent = new RentalNotesEvent();
        rentalNotesEvent.setRefreshRental(true);
        // Both lists are read with the same index, so each needs at least as many entries as the
        // month list.
        rentalNotesEvent.setRentalNotes(hkrNotesViewController.getRentalNotesList().get(refresh_month));
        final ChargeNotesEvent chargeNotesEvent = new ChargeNotesEvent();
        chargeNotesEvent.setRefreshCharge(true);
        chargeNotesEvent.setChargeNotes(hkrNotesViewController.getChargeNotesList().get(refresh_month));

        // new Handler() binds to the calling thread's Looper, so refresh has to be called on a
        // thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hkrNotesActivity.removeCover();
                LinearLayout parent = hkrNotesViewController.getParent();
                parent.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(parent, View.VISIBLE);
                EventBus.getDefault().postSticky(rentalNotesEvent);
                EventBus.getDefault().postSticky(chargeNotesEvent);
            }
        }, ONE_SECOND);
    }

    @Override
    public void showRental() {
        // Animates the indicator only when leaving the charge page, from offsetWidth back to 0
        // over the content scroll duration; on page 0 it is already in place.
        if(hkrNotesViewController.getPageContent().getCurrentItem() == 1)
        {
            hkrNotesViewController.getIndicator().clearAnimation();
            ObjectAnimator.ofFloat(hkrNotesViewController.getIndicator(), "translationX",offsetWidth,0).setDuration(CONTENT_TAB_ANIM_DURATION).start();
        }
        hkrNotesViewController.getPageContent().setCurrentItem(0,true);
    }

    @Override
    public void showCharge() {
        // Mirror of showRental: slides the indicator from 0 to offsetWidth only when leaving the
        // rental page.
        if(hkrNotesViewController.getPageContent().getCurrentItem() == 0)
        {
            hkrNotesViewController.getIndicator().clearAnimation();
            ObjectAnimator.ofFloat(hkrNotesViewController.getIndicator(), "translationX",0,offsetWidth).setDuration(CONTENT_TAB_ANIM_DURATION).start();
        }

        hkrNotesViewController.getPageContent().setCurrentItem(1,true);
    }

    @Override
    public void goToNextMonth() {
        // Moves one page toward the newest month with a smooth scroll.
        hkrNotesViewController.getPageMonth().setCurrentItem(
                hkrNotesViewController.getPageMonth().getCurrentItem() + 1,
                true);
    }

    @Override
    public void goToPreviousMonth() {
        // Moves one page toward the oldest month with a smooth scroll.
        hkrNotesViewController.getPageMonth().setCurrentItem(
                hkrNotesViewController.getPageMonth().getCurrentItem() - 1,
                true);
    }
}
