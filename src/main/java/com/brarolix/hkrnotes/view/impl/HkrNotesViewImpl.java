/*
 * Drives a notes screen made of a month pager and a two-page content pager, rental at page 0 and
 * charge at page 1. Rental results supply the month labels and the rental entries, and charge
 * results then rebuild both pagers, with defaults filled in when data is missing. The month
 * labels, the two entry lists and every widget are shared through the view controller, whose lists
 * are read by position. Rental data must be filled before charge data, because fillChargeList
 * checks its size against the month list. refresh picks the entries for one month position and
 * sends them on RxBus after a one-second cover.
 */
package com.brarolix.hkrnotes.view.impl;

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

import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.ScreenUtils;
import com.prilanex.theme.component.JMessageNotice;
import com.brarolix.hkrnotes.R;
import com.brarolix.hkrnotes.activity.HkrNotesActivity;
import com.brarolix.hkrnotes.adapter.HkrNotesFragmentPageAdapter;
import com.brarolix.hkrnotes.event.ChargeNotesEvent;
import com.brarolix.hkrnotes.event.RentalNotesEvent;
import com.brarolix.hkrnotes.event.listener.MonthViewPagerChangeListener;
import com.brarolix.hkrnotes.fragment.HkrNotesChargeFragment;
import com.brarolix.hkrnotes.fragment.HkrNotesDetailFragment;
import com.brarolix.hkrnotes.fragment.HkrNotesMonthFragment;
import com.brarolix.hkrnotes.util.ContentViewPagerChangeListener;
import com.brarolix.hkrnotes.util.OnTouchInterceptScroll;
import com.brarolix.hkrnotes.util.ViewPagerScroller;
import com.brarolix.hkrnotes.view.IHkrNotesView;
import com.brarolix.hkrnotes.view.data.HkrNotesViewData;
import com.brarolix.hkrnotes.viewcontroller.HkrNotesViewController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HkrNotesViewImpl implements IHkrNotesView {

    private HkrNotesViewController hkrNotesViewController;
    private HkrNotesActivity hkrNotesActivity;
    private static final int MONTH_TAB_ANIM_DURATION = 800;
    private static final int CONTENT_TAB_ANIM_DURATION = 400;
    private static final int TAB_MONTH_COUNT = 4;
    private static final int MAX_MONTH = 12;
    private static final int ONE_SECOND = 1000;
    private List<Fragment> tabMonth = new ArrayList<>();
    private List<Fragment> tabContent = new ArrayList<>();
    private boolean onceNetError = true;
    private HkrNotesMonthFragment firstMonth;
    private HkrNotesMonthFragment secondMonth;
    private HkrNotesMonthFragment thirdMonth;
    private HkrNotesMonthFragment lastMonth;
    private MonthViewPagerChangeListener monthPageListener;
    private ContentViewPagerChangeListener contentPageListener;
    private int offsetWidth;
    private static final int HALF = 2;
    private String degree;
    private String count;
    private String kilometres;
    private String monthUnit;


    /**
     * Loads the unit strings once. They are used as suffixes on default values, as in "0" followed
     * by the count unit, and after the month number in default labels.
     */
    public HkrNotesViewImpl(HkrNotesActivity hkrNotesActivity, HkrNotesViewController hkrNotesViewController) {
        this.hkrNotesActivity = hkrNotesActivity;
        this.hkrNotesViewController = hkrNotesViewController;
        tabMonth = new ArrayList<>();
        tabContent = new ArrayList<>();
        monthUnit = hkrNotesActivity.getResources().getString(R.string.unit_month);
        count = hkrNotesActivity.getResources().getString(R.string.unit_count);
        kilometres = hkrNotesActivity.getResources().getString(R.string.unit_kilometres);
        degree = hkrNotesActivity.getResources().getString(R.string.unit_degree);
    }

    @Override
    public void requestCharge() {
        hkrNotesActivity.getHkrNotesPresenter().requestChargeNotes();
    }

    @Override
    public void fillRentalList(List<HkrNotesViewData> response) {
        // Cleared first so that neither branch leaves entries from an earlier response behind.
        hkrNotesViewController.getRentalNotesList().clear();
        // Month labels come from the response entries in their given order, one per entry. With
        // no entry, the four default months are used with zero rental entries.
        if (response.isEmpty()) {
            // These two defaults only fill lists and build no pages. The pagers are built once
            // charge data arrives and reaches initTabPage.
            setDefaultRentalList();
            setDefaultMonthList();
            return;
        }
        initMonthList(response);
        hkrNotesViewController.setRentalNotesList(response);
    }

    @Override
    public void fillChargeList(List<HkrNotesViewData> response) {
        // refresh reads a charge entry for each month label; with fewer, all three lists take
        // their defaults.
        if (response.size() < hkrNotesViewController.getMonthList().size()) {
            setDefaultRentalList();
            setDefaultMonthList();
            setDefaultChargeList();
            return;
        }
        // Only reached when there are at least as many charge entries as month labels.
        hkrNotesViewController.getChargeNotesList().clear();
        hkrNotesViewController.setChargeNotesList(response);
        initTabPage();
    }

    @Override
    public void setDefaultMonthList() {
        // Calendar.MONTH counts from 0, so one is added to get a 1 to 12 month number.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        hkrNotesViewController.getMonthList().clear();
        // Builds four labels counting back from the current month, then reverses them so the
        // oldest comes first. For July (7) this gives 7, 6, 5, 4, reversed to 4, 5, 6, 7.
        for (int index = 0; index < TAB_MONTH_COUNT; index = index + 1) {
            if (month > TAB_MONTH_COUNT) {
                hkrNotesViewController.getMonthList().add(Integer.toString(month - index) + monthUnit);
            } else {
                // Near the start of a year, counting back passes zero and wraps into the previous
                // year. For March (3) the labels are 3, 2, 1, then 3 + 12 - 3 = 12, reversed to
                // 12, 1, 2, 3.
                if (month - index > 0) {
                    hkrNotesViewController.getMonthList().add(Integer.toString(month - index) + monthUnit);
                } else {
                    hkrNotesViewController.getMonthList().add(Integer.toString(month + MAX_MONTH - index) + monthUnit);
                }
            }
        }
        Collections.reverse(hkrNotesViewController.getMonthList());
    }

    @Override
    public void setDefaultRentalList() {
        hkrNotesViewController.getRentalNotesList().clear();
        // Gives one zero-valued entry per default month so that refresh can read any position from
        // 0 to 3.
        for (int index = 0; index < TAB_MONTH_COUNT; index = index + 1) {
            HkrNotesViewData defaultRentalNotes = new HkrNotesViewData();
            defaultRentalNotes.setTimeCount("0" + count);
            defaultRentalNotes.setRunningMileage("0" + this.kilometres);
            hkrNotesViewController.getRentalNotesList().add(defaultRentalNotes);
        }
    }

    @Override
    public void setDefaultChargeList() {
        hkrNotesViewController.getChargeNotesList().clear();
        for (int index = 0; index < TAB_MONTH_COUNT; index = index + 1) {
            HkrNotesViewData defaultChargeNotes = new HkrNotesViewData();
            defaultChargeNotes.setTimeCount("0" + count);
            defaultChargeNotes.setChargingCost("0" + degree);
            hkrNotesViewController.getChargeNotesList().add(defaultChargeNotes);
        }
        // Unlike the other two defaults, this one rebuilds the pagers, so it must run after the
        // month and rental lists are set.
        initTabPage();
    }

    @Override
    public void showNetError() {
        // The flag is never set back to true, so the notice appears at most once for each instance
        // of this view.
        if (onceNetError) {
            onceNetError = false;
            new JMessageNotice(hkrNotesActivity, hkrNotesActivity.getResources().getString(R.string.net_error)).show();
        }
    }

    private void initMonthList(List<HkrNotesViewData> response) {
        hkrNotesViewController.getMonthList().clear();
        for (HkrNotesViewData month : response) {
            hkrNotesViewController.getMonthList().add(month.getMonths());
        }
    }

    private void initTabPage() {
        // The order matters. initIndicator sets offsetWidth, which iniTabContent passes to the
        // content listener, and initShow needs both pagers to have adapters before it sets their
        // pages and calls refresh.
        initIndicator();
        initTabMonth();
        iniTabContent();
        initShow();
    }

    private void initIndicator() {
        View indicator = hkrNotesViewController.getIndicator();
        // The indicator is half the screen wide, one half for each content tab. offsetWidth is the
        // distance it slides to sit under the charge tab. On a 1080 px screen both values are 540.
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        int screenWith = ScreenUtils.getScreenWidth(hkrNotesActivity);
        indicator.setLayoutParams(lp);
        lp.width = screenWith / HALF;
        this.offsetWidth = screenWith / HALF;
        indicator.setTag("0");
    }

    private void initTabMonth() {
        tabMonth.clear();
        // Only positions 0 to 3 create fragments, so any labels past the fourth get no page. Each
        // fragment receives its label and its position in the bundle.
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
                default:
                    break;
            }
        }

        HkrNotesFragmentPageAdapter monthPageAdapter = new HkrNotesFragmentPageAdapter(
                hkrNotesActivity.getSupportFragmentManager(),
                tabMonth);
        // The previous and next buttons and the two top overlays are each a quarter of the screen
        // wide, which is 270 px on a 1080 px screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / TAB_MONTH_COUNT, LinearLayout.LayoutParams.MATCH_PARENT);
        hkrNotesViewController.getPreviousButton().setLayoutParams(layoutParams);
        hkrNotesViewController.getNextButton().setLayoutParams(layoutParams);

        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / TAB_MONTH_COUNT, FrameLayout.LayoutParams.MATCH_PARENT);
        hkrNotesViewController.getLeftTop().setLayoutParams(leftParams);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(hkrNotesActivity) / TAB_MONTH_COUNT, FrameLayout.LayoutParams.MATCH_PARENT);
        rightParams.gravity = Gravity.RIGHT;
        hkrNotesViewController.getRightTop().setLayoutParams(rightParams);

        // The pager opens on the newest month, which is the last position, so there is no next
        // month to go to at first.
        hkrNotesViewController.getNextButton().setVisibility(View.GONE);
        hkrNotesViewController.getPageMonth().setAdapter(monthPageAdapter);
        hkrNotesViewController.getPageMonth().setCurrentItem(TAB_MONTH_COUNT - 1);
        // A fresh listener replaces the previous one on each rebuild.
        if (monthPageListener != null) {
            hkrNotesViewController.getPageMonth().removeOnPageChangeListener(monthPageListener);
        }
        // The listener keeps the month fragment references created in this rebuild.
        monthPageListener = new MonthViewPagerChangeListener(this, hkrNotesViewController, firstMonth, secondMonth, thirdMonth, lastMonth);
        hkrNotesViewController.getPageMonth().addOnPageChangeListener(monthPageListener);
        // Slows month page changes to 800 ms.
        ViewPagerScroller scrollerContent = new ViewPagerScroller(hkrNotesActivity);
        scrollerContent.setScrollDuration(MONTH_TAB_ANIM_DURATION);
        scrollerContent.initViewPagerScroll(hkrNotesViewController.getPageMonth());
    }

    private void iniTabContent() {
        tabContent.clear();
        HkrNotesDetailFragment rentalFragment = new HkrNotesDetailFragment();
        HkrNotesChargeFragment chargeFragment = new HkrNotesChargeFragment();
        Bundle bundleRental = new Bundle();
        // Both content fragments get the same notes_type value.
        bundleRental.putInt("notes_type", 3);
        rentalFragment.setArguments(bundleRental);
        Bundle bundleCharge = new Bundle();
        bundleCharge.putInt("notes_type", 3);
        chargeFragment.setArguments(bundleCharge);

        // The order of adding fixes the page numbers that showRental (0) and showCharge (1) and
        // the indicator offsets depend on.
        tabContent.add(rentalFragment);
        tabContent.add(chargeFragment);
        HkrNotesFragmentPageAdapter adapterContent = new HkrNotesFragmentPageAdapter(hkrNotesActivity.getSupportFragmentManager(), tabContent);
        hkrNotesViewController.getPageContent().setAdapter(adapterContent);
        if (contentPageListener != null) {
            hkrNotesViewController.getPageContent().removeOnPageChangeListener(contentPageListener);
        }
        // Built after initIndicator has run, so it gets the current half-screen offset.
        contentPageListener = new ContentViewPagerChangeListener(hkrNotesActivity, offsetWidth,
                hkrNotesViewController.getRentalButton(), hkrNotesViewController.getChargeButton(), hkrNotesViewController.getIndicator());
        hkrNotesViewController.getPageContent().addOnPageChangeListener(contentPageListener);
        ViewPagerScroller scrollerContent = new ViewPagerScroller(hkrNotesActivity);
        scrollerContent.setScrollDuration(CONTENT_TAB_ANIM_DURATION);
        scrollerContent.initViewPagerScroll(hkrNotesViewController.getPageContent());
    }

    private void initShow() {
        // Resets the screen to its starting state: the newest month, the rental page, and the
        // indicator at offset 0 under the rental tab.
        hkrNotesViewController.getNextArrow().setVisibility(View.INVISIBLE);
        hkrNotesViewController.getPreviousArrow().setVisibility(View.VISIBLE);
        // Each button's touch listener gets both arrows plus its own click type.
        hkrNotesViewController.getPreviousButton().setOnTouchListener(new OnTouchInterceptScroll(hkrNotesViewController.getNextArrow(), hkrNotesViewController.getPreviousArrow(), OnTouchInterceptScroll.ClickType.PREVIOUS));
        hkrNotesViewController.getNextButton().setOnTouchListener(new OnTouchInterceptScroll(hkrNotesViewController.getNextArrow(), hkrNotesViewController.getPreviousArrow(), OnTouchInterceptScroll.ClickType.NEXT));
        hkrNotesViewController.getIndicator().setTranslationX(0.0f);
        hkrNotesViewController.getRentalButton().setTextColor(ContextCompat.getColor(hkrNotesActivity, R.color.hkr_color_6));
        hkrNotesViewController.getChargeButton().setTextColor(ContextCompat.getColor(hkrNotesActivity, R.color.hkr_color_3));
        hkrNotesViewController.getPageMonth().setCurrentItem(hkrNotesViewController.getMonthList().size() - 1);
        hkrNotesViewController.getPageContent().setCurrentItem(0);
        refresh(hkrNotesViewController.getMonthList().size() - 1);
    }

    /**
     * Takes the entries at one month position and sends them to the content pages. Both event
     * objects are built now, so the entries sent are the ones in the lists at call time, not after
     * the delay.
     */
    public void refresh(int current) {
        int currentPagePosition = current;
        // The cover stays up until the delayed task removes it one second later.
        hkrNotesActivity.addCover();
        // A position past the last month label is clamped to it. For example, with four labels a
        // request for 5 reads position 3.
        if (currentPagePosition > (hkrNotesViewController.getMonthList().size() - 1)) {
            currentPagePosition = hkrNotesViewController.getMonthList().size() - 1;
        }

        final RentalNotesEvent rentalNotesEvent = new RentalNotesEvent();
        rentalNotesEvent.setRefreshRental(true);
        rentalNotesEvent.setRentalNotes(hkrNotesViewController.getRentalNotesList().get(currentPagePosition));

        final ChargeNotesEvent chargeNotesEvent = new ChargeNotesEvent();
        chargeNotesEvent.setRefreshCharge(true);
        chargeNotesEvent.setChargeNotes(hkrNotesViewController.getChargeNotesList().get(currentPagePosition));

        // The Handler is tied to the looper of the calling thread, so the task runs there after
        // ONE_SECOND ms. The parent view is shown only at that point.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hkrNotesActivity.removeCover();
                hkrNotesViewController.getParent().setVisibility(View.VISIBLE);
                RxBus.getInstance().send(rentalNotesEvent);
                RxBus.getInstance().send(chargeNotesEvent);
            }
        }, ONE_SECOND);
    }

    @Override
    public void showRental() {
        // Slides the indicator back from offsetWidth to 0 only when the charge page is showing, so
        // it does not jump when rental is already current.
        if (hkrNotesViewController.getPageContent().getCurrentItem() == 1) {
            hkrNotesViewController.getIndicator().clearAnimation();
            ObjectAnimator.ofFloat(hkrNotesViewController.getIndicator(),
                    "translationX",
                    offsetWidth,
                    0.0f).setDuration(CONTENT_TAB_ANIM_DURATION).start();
        }
        hkrNotesViewController.getPageContent().setCurrentItem(0, true);
    }

    @Override
    public void showCharge() {
        // Slides the indicator from 0 to offsetWidth only when leaving the rental page.
        if (hkrNotesViewController.getPageContent().getCurrentItem() == 0) {
            hkrNotesViewController.getIndicator().clearAnimation();
            ObjectAnimator.ofFloat(hkrNotesViewController.getIndicator(),
                    "translationX",
                    0.0f,
                    offsetWidth).setDuration(CONTENT_TAB_ANIM_DURATION).start();
        }
        hkrNotesViewController.getPageContent().setCurrentItem(1, true);
    }

    @Override
    public void goToNextMonth() {
        // ViewPager clamps an item past either end to the nearest valid page, so a step beyond the
        // newest month stays on it.
        hkrNotesViewController.getPageMonth().setCurrentItem(hkrNotesViewController.getPageMonth().getCurrentItem() + 1, true);
    }

    @Override
    public void goToPreviousMonth() {
        // At the first month, stepping back to -1 is clamped to page 0.
        hkrNotesViewController.getPageMonth().setCurrentItem(hkrNotesViewController.getPageMonth().getCurrentItem() - 1, true);
    }
}
