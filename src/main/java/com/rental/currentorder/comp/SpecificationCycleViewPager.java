/*
 * Shows a horizontally paged carousel of SpecificationView pages with a row of indicator dots, and
 * can advance through the pages on its own. initData resets the lists, reinflates the layout, and
 * builds one page and one dot per URL in loadData. It then starts the timer if isAutoPlay is set.
 * A single-thread scheduled executor advances currentItem off the main thread and posts a message
 * to handler, which moves the ViewPager on the thread that created it. onPageSelected keeps
 * currentItem and the dot highlighting in step with swipes, and MyPagerAdapter serves the
 * pre-built pages by position.
 */
package com.rental.currentorder.comp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rental.currentorder.R;
import com.rental.currentorder.util.ScreenUtil;
import com.rental.currentorder.view.impl.SpecificationView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SpecificationCycleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Pre-built pages, one per URL. The adapter hands out these same instances, so position i maps
     * to the view at index i.
     */
    private List<SpecificationView> imageViewsList;
    /**
     * Filled only when more than one image is loaded. With a single image, that image's dot view
     * is still added to the layout but never gets a background.
     */
    private List<View> dotViewsList;
    private ScheduledExecutorService scheduledExecutorService;

    private Context context;

    private ViewPager viewPager;

    /**
     * Written from both the executor thread and the UI thread, and each writer locks on viewPager
     * first.
     */
    private int currentItem = 0;

    /**
     * Delay in seconds before the first automatic advance. PERIOD is the gap in seconds between
     * later advances, and startPlay uses both.
     */
    private static final int AUTO_INTERVAL = 5;
    private static final int PERIOD = 2;
    /**
     * Gap in pixels between adjacent pages, passed to setPageMargin.
     */
    private static final int PAGE_MARGIN = 20;

    /**
     * Read only in initData to decide whether to start the timer. onPageScrollStateChanged flips
     * it as the user drags or a page settles.
     */
    private boolean isAutoPlay;

    private LinearLayout dotLayout;

    /**
     * Parallel to imageViewsList: imageUrls[i] is the source bound to page i when the adapter
     * instantiates it.
     */
    private String[] imageUrls;

    private String shopTipName;
    private String shopTipDescription;
    private Activity target;

    /**
     * Created without a looper argument, so it handles messages on the thread that constructs this
     * view. SlideShowTask posts here because the executor thread must not touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0)
                viewPager.setCurrentItem(currentItem);
        }

    };

    public SpecificationCycleViewPager(Context context) {
        this(context, null);
    }

    public SpecificationCycleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecificationCycleViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Shuts down any earlier executor first, so repeated initData calls leave only one timer
     * running. The first tick comes after 5 seconds, then one every 2 seconds.
     */
    private void startPlay() {
        stopPlay();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), AUTO_INTERVAL, PERIOD, TimeUnit.SECONDS);
    }

    public void stopPlay() {
        // With the default shutdown policy, the periodic task is cancelled and no further advances
        // run. The field is not cleared; the next startPlay replaces it.
        if (scheduledExecutorService != null) scheduledExecutorService.shutdown();
    }

    /**
     * Stores the tip texts before building the pager. The adapter shows them on the first page
     * only.
     */
    public void initData(String tipName, String tipDescription, List<String> images) {
        this.shopTipName = tipName;
        this.shopTipDescription = tipDescription;
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        initUI(context);
        loadData(images);
        if (isAutoPlay) startPlay();
    }

    public void initData(List<String> images) {
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        initUI(context);
        loadData(images);
        if (isAutoPlay) startPlay();
    }

    private MyPagerAdapter imageAdapter;

    /**
     * Clears existing children before inflating, so a second initData replaces the pager and dot
     * row rather than stacking another copy. A fresh adapter is attached each time.
     */
    private void initUI(Context context) {
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.cycle_page_view, this, true);
        dotLayout = findViewById(R.id.dotLayout);
        viewPager = findViewById(R.id.viewPager);
        // Makes the pager's own background fully transparent.
        viewPager.getBackground().setAlpha(0);
        viewPager.setFocusable(true);
        imageAdapter = new MyPagerAdapter();
        viewPager.setAdapter(imageAdapter);
        viewPager.setPageMargin(PAGE_MARGIN);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Builds one SpecificationView and one 6dp dot with 3dp side margins per URL, then selects
     * position 0 so the first dot starts highlighted. An empty list leaves everything empty and
     * skips that selection.
     */
    private void loadData(List<String> images) {
        dotLayout.removeAllViews();
        imageUrls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            SpecificationView imageView = new SpecificationView(context);
            imageUrls[i] = images.get(i);
            imageViewsList.add(imageView);
            View dotView = new View(context);
            int dotMargin = ScreenUtil.dip2px(context, 3);
            int dotSize = ScreenUtil.dip2px(context, 6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            dotLayout.addView(dotView, params);
            if (images.size() > 1) dotViewsList.add(dotView);
        }
        if (!images.isEmpty()) onPageSelected(0);
        // Tells the pager the count changed so it instantiates pages from the new lists.
        imageAdapter.notifyDataSetChanged();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // These cases only change the flag. The running timer is neither stopped nor started here,
        // so the flag matters only on the next initData.
        switch (arg0) {
            case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                isAutoPlay = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                isAutoPlay = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Locks the same monitor as SlideShowTask, so a swipe and a timer tick don't interleave
        // their writes to currentItem.
        synchronized (viewPager) {
            currentItem = pos;
        }
        // Highlights only the dot at pos. For example, with three dots and pos 1, dot 1 gets
        // circle_point and dots 0 and 2 get circle_point_unselect.
        for (int i = 0; i < dotViewsList.size(); i++) {
            if (i == pos) {
                dotViewsList.get(pos).setBackgroundResource(R.drawable.circle_point);
            } else {
                dotViewsList.get(i).setBackgroundResource(R.drawable.circle_point_unselect);
            }
        }
    }

    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps back to the start: with three pages and currentItem 2, (2 + 1) % 3 gives
                // 0.
                currentItem = (currentItem + 1) % imageViewsList.size();
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Detaches the cached view for this position. The view stays in imageViewsList and is
         * re-added when the page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        /**
         * Rebinds the URL to the cached page each time it is shown. Tip name and description are
         * applied to page 0 only, and only when non-empty. The view itself is returned, which is
         * why isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            SpecificationView imageView = imageViewsList.get(position);
            imageView.setImageResource(imageUrls[position]);
            if (position == 0 && !TextUtils.isEmpty(shopTipName))
                imageView.setTipName(shopTipName);
            if (position == 0 && !TextUtils.isEmpty(shopTipDescription))
                imageView.setTipDescription(shopTipDescription);
            ((ViewPager) container).addView(imageView);
            return imageViewsList.get(position);
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null saves no adapter state, and restoreState ignores whatever it is given.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }
    }

    public void setTarget(Activity target) {
        this.target = target;
    }
}
