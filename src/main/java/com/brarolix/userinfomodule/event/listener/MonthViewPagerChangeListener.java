/*
 * Drives a four-page month ViewPager for the monthly notes, toggling the previous and next arrows
 * and buttons and the side strips of the four month fragments. onPageSelected refreshes the notes
 * view for the new position and then dispatches positions 0 to 3 to one helper each. The helpers
 * share currentPosition as a marker of the last handled page, and it decides whether a side
 * transition runs. Transitions post Runnables on a new Handler that change visibility after 500 ms
 * or 1000 ms, so later taps can overlap earlier posts.
 */
package com.brarolix.userinfomodule.event.listener;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prilanex.theme.component.FontIcon;
import com.brarolix.userinfomodule.fragment.HkrNotesMonthFragment;
import com.brarolix.userinfomodule.view.impl.HkrNotesViewImpl;
import com.brarolix.userinfomodule.viewcontroller.HkrNotesViewController;

import java.util.List;

/**
 * 汉科月账单翻页
 */
public class MonthViewPagerChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * currentPosition only takes the values 0, 2 and 3: 0 after page two, 2 after page three, 3
     * after page four. Starting at 3 makes the first selection of page three take the path meant
     * for arriving from page four.
     */
    private static final int DEFAULT_POSITION = 3;
    private int currentPosition = DEFAULT_POSITION;

    private static final int ONE_SECOND = 1000;
    private static final int HALF_ONE_SECOND = 500;

    private HkrNotesMonthFragment firstMonth;
    private HkrNotesMonthFragment secondMonth;
    private HkrNotesMonthFragment thirdMonth;
    private HkrNotesMonthFragment lastMonth;

    private FontIcon previousArrow;
    private FontIcon nextArrow;
    private LinearLayout previous;
    private LinearLayout next;
    private List<String> monthList;
    private HkrNotesViewImpl hkrNotesView;

    private FrameLayout left;
    private FrameLayout right;

    /**
     * The month list and the buttons are read from the controller once here. monthList's size
     * decides where the next arrow hides, so it should match the pager's page count.
     */
    public MonthViewPagerChangeListener(HkrNotesViewImpl hkrNotesView, HkrNotesViewController viewController, HkrNotesMonthFragment firstMonth, HkrNotesMonthFragment secondMonth, HkrNotesMonthFragment thirdMonth, HkrNotesMonthFragment lastMonth) {
        this.hkrNotesView = hkrNotesView;
        this.monthList = viewController.getMonthList();
        this.previous = viewController.getPreviousButton();
        this.next = viewController.getNextButton();
        this.previousArrow = viewController.getPreviousArrow();
        this.nextArrow = viewController.getNextArrow();
        this.firstMonth = firstMonth;
        this.secondMonth = secondMonth;
        this.thirdMonth = thirdMonth;
        this.lastMonth = lastMonth;

        this.left = viewController.getLeftTop();
        this.right = viewController.getRightTop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The next arrow hides only on the last index: with four months, position 3 hides it and
        // positions 0 to 2 show it.
        nextArrow.setVisibility(position == monthList.size()-1 ? View.INVISIBLE : View.VISIBLE);
        this.hkrNotesView.refresh(position);
        switch (position){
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
        // This runs after the switch, so it overrides any arrow visibility the helpers set
        // synchronously, but not what their delayed Runnables set later.
        previousArrow.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 选中第一页
     */
    private void selectPageOne() {
        previousArrow.setVisibility(View.INVISIBLE);
        // This runs only when the marker is 0, which page two sets, so the left-side reveal
        // happens when coming back from page two.
        if(currentPosition==0){
            currentPosition = 0;
            // After one second the previous button is removed and the first month's left side is
            // shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    previous.setVisibility(View.GONE);
                    firstMonth.showLeftSide();
                }
            },ONE_SECOND);
        }
    }

    /**
     * 选中第二页
     */
    private void selectPageTwo() {
        // This is posted on every selection of page two: after 500 ms the previous arrow is shown
        // and the left strip is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                previousArrow.setVisibility(View.VISIBLE);
                left.setVisibility(View.GONE);
            }
        },HALF_ONE_SECOND);

        if(currentPosition==1){
            if(firstMonth != null) {
                firstMonth.hideLeftSide();
            }
            previous.setVisibility(View.VISIBLE);
        }
        // When coming from page one, the left strip and the second month's left side show at once.
        // One second later the previous button returns and that side hides again.
        if(currentPosition==0){
            currentPosition = 0;
            left.setVisibility(View.VISIBLE);
            if(null != secondMonth){
                secondMonth.showLeftSide();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    previous.setVisibility(View.VISIBLE);
                    if(null != secondMonth) {
                        secondMonth.hideLeftSide();
                    }
                }
            },ONE_SECOND);
        }
        // Setting the marker to 0 lets the next selection of page one run its reveal.
        currentPosition = 0;
        if(firstMonth != null) {
            firstMonth.hideLeftSide();
        }
    }

    /**
     * 选中第三页
     */
    private void selectPageThree() {
        // This branch runs only when the marker is 3, that is, after page four or before any page
        // four transition. The right strip then flashes for 500 ms and the third month's right
        // side shows for one second.
        if(currentPosition==3){
            right.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    right.setVisibility(View.GONE);
                }
            },HALF_ONE_SECOND);
            if(null != lastMonth){
                lastMonth.hideRightSide();
                if(null != thirdMonth) {
                    thirdMonth.showRightSide();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        next.setVisibility(View.VISIBLE);
                        if(null != thirdMonth) {
                            thirdMonth.hideRightSide();
                        }
                    }
                },ONE_SECOND);
            }
        }
        // Marker 2 lets the next selection of page four run its transition.
        currentPosition = 2;
        if (lastMonth != null) {
            lastMonth.hideRightSide();
        }

    }

    /**
     * 选中第四页
     */
    private void selectPageFour() {
        nextArrow.setVisibility(View.INVISIBLE);
        // This path runs only right after page three. lastMonth is used here without a null check,
        // so the constructor must have been given one.
        if(currentPosition==2){
            currentPosition = DEFAULT_POSITION;
            lastMonth.hideRightSide();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    next.setVisibility(View.GONE);
                    lastMonth.showRightSide();
                }
            },ONE_SECOND);
        }
    }
}
