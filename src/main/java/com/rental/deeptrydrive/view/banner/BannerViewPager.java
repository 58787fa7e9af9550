/*
 * Builds a looping image banner. setBannerData rebuilds a vertical layout of a ViewPager over a
 * row of dots, pads the data so paging can wrap, and arms a timer that advances one page every
 * three seconds. The page listener maps padded positions back to real ones and updates the dots.
 * When scrolling settles, it snaps to the real page without animation and re-arms the timer.
 * Dragging cancels the timer, and window attach or detach resumes or stops it once data exists.
 */
package com.rental.deeptrydrive.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveListData;
import com.rental.deeptrydrive.R;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

public class BannerViewPager<T> extends LinearLayout {
    private boolean isAutoPlay = true;
    private PagerAdapter mAdapter;
    private Context mContext;
    private int mLlIndicatorHeight = 0;
    private int mBannerHeight = 0;
    private LinearLayout mLlIndicator;
    private ViewPager mViewPager;
    private static final long time = 3000;
    /**
     * Pager position of the shown page; 1 is the first real item because position 0 holds the
     * copied last item.
     */
    private int mCurrentIndex = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            play();
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The pre-increment both moves the pager and records the new index, which
            // onPageSelected may then remap.
            mViewPager.setCurrentItem(++mCurrentIndex);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBannerData(List<DeepTryDriveListData.PayloadBean.LoopImgListBean> list, BannerPagerAdapter.OnBannerClickListener listener) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        initViews();
        mCurrentIndex = 1;
        // Drops any advance still pending from earlier data before the pager is replaced.
        cancel();
        if (list.size() > 1) {
            // pad both ends with copies of the opposite end so paging can loop
            list.add(0, list.get(list.size() - 1));
            // list.get(1) is read after the first insert, so it is the original first item: [A, B,
            // C] becomes [C, A, B, C], then [C, A, B, C, A]; the caller's own list is changed.
            list.add(list.get(1));
            mLlIndicator.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mLlIndicator, VISIBLE);
            setAutoPlay(true);
            play();
        } else {
            // A single item gets no padding, no dots and no timer.
            mLlIndicator.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mLlIndicator, GONE);
            setAutoPlay(false);
        }
        mAdapter = new BannerPagerAdapter(mContext, list, listener);
        mViewPager.setAdapter(mAdapter);
        // Runs after setAdapter so that setCurrentItem(mCurrentIndex) can land on the first real
        // page.
        initViewPager();
        initIndicator();
    }


    private void initViews() {
        // Discards the previous pager and dots, so each setBannerData call starts with fresh views
        // and a fresh page listener.
        removeAllViews();
        setOrientation(VERTICAL);
        mContext = getContext();
        mLlIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
        mBannerHeight = getResources().getDimensionPixelSize(R.dimen.banner_height);
        mViewPager = new ViewPager(mContext);
        LayoutParams vpParams = new LayoutParams(LayoutParams.MATCH_PARENT, mBannerHeight);
        mViewPager.setLayoutParams(vpParams);
        addView(mViewPager);
        mLlIndicator = new LinearLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLlIndicatorHeight);
        mLlIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        mLlIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLlIndicator, params);
    }

    private void initViewPager() {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With the five padded pages, landing on 0 (the copied C) gives index 3, the real
                // C, and landing on 4 (the copied A) gives 1.
                if (position == 0) {
                    mCurrentIndex = mAdapter.getCount() - 2;
                } else if (position == mAdapter.getCount() - 1) {
                    mCurrentIndex = 1;
                } else {
                    mCurrentIndex = position;
                }
                // Dots count from 0, one below the real pager index.
                setIndicator(mCurrentIndex - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Swaps a copy for its original only after motion stops, so the jump is not
                    // seen as a scroll.
                    mViewPager.setCurrentItem(mCurrentIndex, false);
                    play();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    cancel();
                }
            }
        });
    }

    private void initIndicator() {
        mLlIndicator.removeAllViews();
        // One dot per real item, the padded count minus its two copies; for a single item the
        // bound is -1 and no dot is made.
        for (int i = 0; i < mAdapter.getCount() - 2; i++) {
            View view = new View(mContext);
            view.setBackgroundResource(R.drawable.selector_indicator_banner);
            // Sizes are in pixels: the selected dot is 45 wide against 20, and its enabled state
            // picks its look from the selector.
            LayoutParams params = new LayoutParams(i == 0 ? 45 : 20, 20);
            params.leftMargin = 20;
            view.setLayoutParams(params);
            view.setEnabled(i == 0);
            mLlIndicator.addView(view);
        }
    }

    private void setIndicator(int position) {
        if (position >= mLlIndicator.getChildCount()) {
            return;
        }
        for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
            View childAt = mLlIndicator.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            layoutParams.width = i == position ? 45 : 20;
            childAt.setLayoutParams(layoutParams);
            childAt.setEnabled(i == position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mViewPager stays null until the first setBannerData, so there is nothing to resume
        // before that.
        if (mViewPager != null) {
            play();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mViewPager != null) {
            cancel();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (!isAutoPlay) {
            handler.removeCallbacks(runnable);
        }
    }

    private void play() {
        if (isAutoPlay) {
            // Removing first keeps at most one advance pending, however often play runs.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, time);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    private void cancel() {
        handler.removeCallbacks(runnable);
    }
}
