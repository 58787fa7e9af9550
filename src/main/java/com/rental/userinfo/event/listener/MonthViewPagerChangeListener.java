/*
 * Drives a month pager of up to four pages, switching arrows, previous/next buttons, two top frame
 * overlays and the side panels of four month fragments. onPageSelected refreshes the notes view
 * for the new page and then dispatches indexes 0 to 3 to a routine for that page. Each routine
 * reads the shared currentPosition to pick a transition and then updates it. Many changes are
 * posted on a new Handler to run 500 ms or 1000 ms later. selectedPosition lets a delayed runnable
 * see where the pager is when it fires.
 */
package com.rental.userinfo.event.listener;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.theme.component.FontIcon;
import com.rental.userinfo.fragment.HkrNotesMonthFragment;
import com.rental.userinfo.view.impl.HkrNotesViewImpl;
import com.rental.userinfo.viewcontroller.HkrNotesViewController;

import java.util.List;

public class MonthViewPagerChangeListener implements ViewPager.OnPageChangeListener {


    /**
     * Receives the selected index on every page change through refresh(position).
     */
    private HkrNotesViewImpl hkrNotesView;
    /**
     * Only its size is used, to decide when the next arrow hides, so it should match the pager's
     * page count.
     */
    private List<String> monthList;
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
    /**
     * Both delays are in milliseconds, as Handler.postDelayed expects.
     */
    private static final int ONE_SECOND = 1000;
    private static final int HALF_ONE_SECOND = 500;
    /**
     * Starting at 3 means the pager is assumed to open on the last page, so the first move to page
     * index 2 runs selectPageThree's full transition.
     */
    private static final int DEFAULT_POSITION = 3;
    /**
     * Only selectPageTwo (always 0), selectPageThree (always 2) and selectPageFour (3, only when
     * it was 2) write this. Example: 3 → select 2 sets 2 → select 3 sets 3 → select 1 sets 0 →
     * select 0 finds 0 and runs its delayed branch.
     */
    private int currentPosition = DEFAULT_POSITION;
    /**
     * Written on every selection so the 500 ms runnable in selectPageTwo can check the page at the
     * moment it runs.
     */
    private int selectedPosition;

    /**
     * Buttons, arrows, top frames and the month list are read from the controller once here, so
     * they must already exist when the listener is built.
     */
    public MonthViewPagerChangeListener(HkrNotesViewImpl hkrNotesView, HkrNotesViewController controller,
                                        HkrNotesMonthFragment firstMonth, HkrNotesMonthFragment secondMonth,
                                        HkrNotesMonthFragment thirdMonth, HkrNotesMonthFragment lastMonth){
        this.hkrNotesView=hkrNotesView;
        this.monthList=controller.getMonthList();
        this.previous=controller.getPreviousButton();
        this.next=controller.getNextButton();
        this.previousArrow=controller.getPreviousArrow();
        this.nextArrow=controller.getNextArrow();
        this.firstMonth=firstMonth;
        this.secondMonth=secondMonth;
        this.thirdMonth=thirdMonth;
        this.lastMonth=lastMonth;
        this.left=controller.getLeftTop();
        this.right=controller.getRightTop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        /*
         * 对左右箭头的显示做控制
         * */
        FontIcon fontIcon = nextArrow;
        // Example: with four months, index 3 hides the next arrow and indexes 0 to 2 show it.
        // INVISIBLE keeps the arrow's space in the layout.
        fontIcon.setVisibility(position==monthList.size()-1? View.INVISIBLE:View.VISIBLE);
        // Reports the same visibility to the VdsAgent tracker, because that tracker is not told of
        // a plain setVisibility call.
        VdsAgent.onSetViewVisibility(fontIcon, position==monthList.size()-1? View.INVISIBLE:View.VISIBLE);
        hkrNotesView.refresh(position);
        // Indexes above 3 match no case, so only the arrows and the refresh apply to them.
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
        FontIcon fontIcon1 = previousArrow;
        // Set after the per-page routine, so it is the final immediate state. A delayed runnable
        // from selectPageTwo may still change it later.
        fontIcon1.setVisibility(position==0? View.INVISIBLE:View.VISIBLE);
        VdsAgent.onSetViewVisibility(fontIcon1, position==0? View.INVISIBLE:View.VISIBLE);

    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Arriving from page index 1 leaves currentPosition at 0, so the branch runs. One second later
     * it removes the previous button from layout and shows the first month's left side.
     */
    private void selectPageOne(){
        FontIcon fontIcon = previousArrow;
        fontIcon.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(fontIcon, View.INVISIBLE);
        if(currentPosition==0){
            currentPosition=0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout linearLayout = previous;
                    linearLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(linearLayout, View.GONE);
                    firstMonth.showLeftSide();
                }
            },ONE_SECOND);
        }
    }

    /**
     * The runnable runs 500 ms later. It shows the previous arrow again only if the user has not
     * moved on to index 0 by then, and always hides the left top frame.
     */
    private void selectPageTwo() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedPosition != 0) {
                    FontIcon fontIcon = previousArrow;
                    fontIcon.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(fontIcon, View.VISIBLE);
                }
                FrameLayout frameLayout = left;
                frameLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
            }
        },HALF_ONE_SECOND);
        if (currentPosition == 1) {
            if(firstMonth!=null) {
                firstMonth.hideLeftSide();
            }
            LinearLayout linearLayout = previous;
            linearLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
        }
        // Coming back from index 0: show the left frame and the second month's left side now, then
        // one second later show the previous button and hide that side again.
        if (currentPosition == 0) {
            currentPosition = 0;
            FrameLayout frameLayout = left;
            frameLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
            if(secondMonth!=null){
                secondMonth.showLeftSide();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout linearLayout = previous;
                    linearLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
                    if(secondMonth!=null) {
                        secondMonth.hideLeftSide();
                    }
                }
            }, ONE_SECOND);
        }
        // Always reset to 0, so a later move to index 0 runs selectPageOne's delayed branch.
        currentPosition=0;
       if(firstMonth!=null) {
           firstMonth.hideLeftSide();
       }
    }

    private void selectPageThree(){
        // Runs only when arriving from the last page, or on the first selection, since the field
        // starts at 3.
        if(currentPosition==3){
            FrameLayout frameLayout = right;
            frameLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FrameLayout frameLayout = right;
                    frameLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
                }
            },HALF_ONE_SECOND);
            // Moves the right side from the last month to the third month. One second later the
            // next button appears and the third month's right side hides.
            if(lastMonth!=null) {
                lastMonth.hideRightSide();
                if(thirdMonth!=null) {
                    thirdMonth.showRightSide();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout linearLayout = next;
                        linearLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
                        if (thirdMonth != null) {
                            thirdMonth.hideRightSide();
                        }
                    }
                }, ONE_SECOND);
            }
        }
        // Recording 2 is what lets a later move to index 3 run selectPageFour's branch.
        currentPosition=2;
        if(lastMonth!=null) {
            lastMonth.hideRightSide();
        }
    }

    private void selectPageFour(){
        FontIcon fontIcon = nextArrow;
        fontIcon.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(fontIcon, View.INVISIBLE);
        // From page index 2: hide the last month's right side now, then one second later remove
        // the next button from layout and show that side again.
        if(currentPosition==2){
            currentPosition=3;
            lastMonth.hideRightSide();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout linearLayout = next;
                    linearLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(linearLayout, View.GONE);
                    lastMonth.showRightSide();
                }
            },ONE_SECOND);
        }
    }

}
