/*
 * Drives the month pager's edge animations. On each page change it sets the arrows, asks the view
 * to refresh for that page, and for pages 0 to 3 runs a handler that shows or hides side panels
 * and buttons, partly through runnables delayed by half a second or one second. currentPosition
 * links the handlers: each one reads it to learn where the user came from, then sets it for the
 * next handler.
 */
package com.brarolix.hkrnotes.event.listener;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prilanex.theme.component.FontIcon;
import com.brarolix.hkrnotes.fragment.HkrNotesMonthFragment;
import com.brarolix.hkrnotes.view.impl.HkrNotesViewImpl;
import com.brarolix.hkrnotes.viewcontroller.HkrNotesViewController;

import java.util.List;

public class MonthViewPagerChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Index of the last month page and the starting value of currentPosition, so the first move to
     * page 2 plays the right-side reveal.
     */
    private static final int DEFAULT_POSITION = 3;
    private static final int HALF_ONE_SECOND = 500;
    private static final int ONE_SECOND = 1000;
    private List<String> monthList;

    /**
     * Set only by the handlers: page 1 sets it to 0, page 2 sets it to 2, page 3 sets it to 3 when
     * coming from 2, and page 0 leaves it unchanged. Trace 3 to 2 to 1 to 0: page 2 sees 3 and
     * animates the right side, page 1 sees 2 and skips the left reveal, and page 0 sees 0 and
     * hides the previous button after one second.
     */
    private int currentPosition = DEFAULT_POSITION;
    /**
     * The latest selected page, read by delayed runnables that may run after the user has moved
     * on.
     */
    private int selectedPosition;
    private LinearLayout previous;
    private LinearLayout next;
    private FontIcon previousArrow;
    private FontIcon nextArrow;
    private HkrNotesMonthFragment firstMonth;
    private HkrNotesMonthFragment secondMonth;
    private HkrNotesMonthFragment thirdMonth;
    private HkrNotesMonthFragment lastMonth;
    private FrameLayout left;
    private FrameLayout right;
    private HkrNotesViewImpl hkrNotesView;

    public MonthViewPagerChangeListener(HkrNotesViewImpl hkrNotesView, HkrNotesViewController hkrNotesViewController,
                                        HkrNotesMonthFragment firstMonth,
                                        HkrNotesMonthFragment secondMonth,
                                        HkrNotesMonthFragment thirdMonth,
                                        HkrNotesMonthFragment lastMonth) {
        this.hkrNotesView = hkrNotesView;
        monthList = hkrNotesViewController.getMonthList();
        previous = hkrNotesViewController.getPreviousButton();
        next = hkrNotesViewController.getNextButton();
        previousArrow = hkrNotesViewController.getPreviousArrow();
        nextArrow = hkrNotesViewController.getNextArrow();
        this.firstMonth = firstMonth;
        this.secondMonth = secondMonth;
        this.thirdMonth = thirdMonth;
        this.lastMonth = lastMonth;
        left = hkrNotesViewController.getLeftTop();
        right = hkrNotesViewController.getRightTop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        selectedPosition = position;
        nextArrow.setVisibility(position == monthList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        hkrNotesView.refresh(position);
        switch (position) {
            case 0:
                selectPageOne();
                break;
            case 1:
                selectPageTwo();
                break;
            case 2:
                selectPageThree();
                break;
            case 3:
                selectPageFour();
                break;

        }
        // This runs after the switch, so it overrides any arrow change a handler made
        // synchronously; delayed runnables can still change the arrow later.
        previousArrow.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void selectPageOne() {
        previousArrow.setVisibility(View.INVISIBLE);

        if (currentPosition == 0) {
            currentPosition = 0;
            // Each selection posts new runnables, and pending ones from earlier selections still
            // run after their delay.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    previous.setVisibility(View.GONE);
                    firstMonth.showLeftSide();
                }
            }, ONE_SECOND);
        }
    }

    private void selectPageTwo() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Checked when the runnable runs, because the user may have reached page 0 within
                // that half second.
                if (selectedPosition != 0)
                    previousArrow.setVisibility(View.VISIBLE);
                left.setVisibility(View.GONE);
            }
        }, HALF_ONE_SECOND);
        if (currentPosition == 1) {
            if (firstMonth != null)
                firstMonth.hideLeftSide();
            previous.setVisibility(View.VISIBLE);
        }


        // Coming back from page 0: the left panel and the second month's left side are shown, and
        // one second later the previous button returns and that side is hidden again.
        if (currentPosition == 0) {
            currentPosition = 0;
            left.setVisibility(View.VISIBLE);
            if (secondMonth != null)
                secondMonth.showLeftSide();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    previous.setVisibility(View.VISIBLE);
                    if (secondMonth != null)
                        secondMonth.hideLeftSide();
                }
            }, ONE_SECOND);
        }
        // Setting 0 arms selectPageOne's animation for the next move to page 0; the first month's
        // left side is hidden in every case.
        currentPosition = 0;
        if (firstMonth != null)
            firstMonth.hideLeftSide();
    }

    private void selectPageThree() {


        if (currentPosition == DEFAULT_POSITION) {
            right.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    right.setVisibility(View.GONE);
                }
            }, HALF_ONE_SECOND);

            if (lastMonth != null) {
                lastMonth.hideRightSide();
                if (thirdMonth != null)
                    thirdMonth.showRightSide();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        next.setVisibility(View.VISIBLE);
                        if (thirdMonth != null)
                            thirdMonth.hideRightSide();
                    }
                }, ONE_SECOND);


            }
        }
        // Setting 2 arms selectPageFour's animation for the next move to the last page.
        currentPosition = 2;
        if (lastMonth != null)
            lastMonth.hideRightSide();
    }

    private void selectPageFour() {
        nextArrow.setVisibility(View.INVISIBLE);

        // This runs only when the previous handler was selectPageThree. Resetting to
        // DEFAULT_POSITION lets the next move to page 2 replay its right-side animation.
        if (currentPosition == 2) {
            currentPosition = DEFAULT_POSITION;
            lastMonth.hideRightSide();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    next.setVisibility(View.GONE);
                    lastMonth.showRightSide();
                }
            }, ONE_SECOND);
        }

    }


}
