/*
 * Displays a horizontally paged advertisement carousel with one rounded image per ad, a row of
 * indicator dots, and optional timed auto-advance. initData builds the UI, fills parallel lists of
 * image views, URLs and dots from the ad payloads, and selects page 0. A background scheduler
 * bumps currentItem and posts to a main-thread Handler, which moves the ViewPager. Page selection
 * and image taps report through DataGrabHandler using the activity set by setTarget. A tap opens
 * the ad detail activity with title, link, id and share data when clicks are enabled and the link
 * is present.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.popularize.InterstitialBean;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.AdvertisementDetailActivity;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.data.ShareConvertData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.GlideRoundTransform;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CycleViewPagerAd extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Holds one ImageView per ad, indexed the same as adPics and imageUrls; the pager adapter
     * hands these same views out as its page objects.
     */
    private List<ImageView> imageViewsList;
    /**
     * Only filled when there are two or more ads, so a single ad gets no highlighted dot.
     */
    private List<View> dotViewsList;

    private String[] imageUrls;

    private Context context;

    private ViewPager viewPager;

    /**
     * Written by both the scheduler thread and page selection; the scheduler's update happens
     * under the viewPager lock.
     */
    private int currentItem = 0;

    // 定时任务
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Starts false, and only onPageScrollStateChanged changes it: dragging turns it off and
     * settling turns it on. initData starts the timer only if it is already true at that moment.
     */
    private boolean isAutoPlay;

    private LinearLayout dotLayout;

    private AppBaseActivity target;

    private List<InterstitialBean.PayloadBean> adPics;

    private MyPagerAdapter imageAdapter;

    // 轮播间隔（秒）
    private static final int PERIOD = 2;

    // 首次启动时延迟（秒）
    private static final int AUTO_INTERVAL = 5;

    private static final int MARGIN = 5;

    private static final int PAGE_MARGIN = 20;

    /**
     * Gates whether a tap on an ad actually starts the detail screen.
     */
    private boolean clickAble = true;

    public CycleViewPagerAd(Context context) {
        this(context, null);
    }

    public CycleViewPagerAd(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public CycleViewPagerAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 图片轮播
     */
    private void startPlay() {
        // Starts a fresh single-thread scheduler that first advances after AUTO_INTERVAL (5 s),
        // then every PERIOD (2 s).
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), AUTO_INTERVAL, PERIOD, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播
     */
    public void stopPlay() {
        // Shutting down stops further advances; starting again needs a new executor, which
        // startPlay always creates.
        if (scheduledExecutorService != null)
            scheduledExecutorService.shutdown();
    }

    /**
     * Call order matters here: the lists are created first, because initUI registers the adapter
     * and loadData fills the lists and selects page 0. setTarget should come before this call,
     * since that selection already reports with the target activity.
     */
    public void initData(List<InterstitialBean.PayloadBean> adPics) {
        imageViewsList = new ArrayList<>();
        dotViewsList = new ArrayList<>();
        initUI(context);
        loadData(adPics);
        if (isAutoPlay) {
            startPlay();
        }
    }

    /**
     * 初始化相关Data
     */
    private void initUI(Context context) {
        // Attaches the carousel layout directly to this FrameLayout, so the ids below are found
        // among its children.
        LayoutInflater.from(context).inflate(R.layout.cycle_page_view, this, true);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.getBackground().setAlpha(0);
        viewPager.setFocusable(true);
        imageAdapter = new MyPagerAdapter();
        viewPager.setAdapter(imageAdapter);
        viewPager.setPageMargin(PAGE_MARGIN);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 填充数据
     */
    private void loadData(List<InterstitialBean.PayloadBean> adPics) {
        dotLayout.removeAllViews();
        this.adPics = adPics;
        // Each ad uses only the first entry of its ad content list as its image URL.
        imageUrls = new String[adPics.size()];
        for (int i = 0; i < adPics.size(); i++) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            imageUrls[i] = adPics.get(i).getAdContent().get(0);
            imageViewsList.add(view);

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = MARGIN;
            params.rightMargin = MARGIN;
            // Every ad gets a dot in the layout, but only dots for multi-ad lists are tracked for
            // highlighting.
            dotLayout.addView(dotView, params);
            if (adPics.size() > 1) {
                dotViewsList.add(dotView);
            }
        }
        if (!adPics.isEmpty()) {
            // Selecting page 0 by hand sets the initial dot highlight and reports the first ad,
            // since the ViewPager does not call the listener for its initial page.
            onPageSelected(0);
        }
        imageAdapter.notifyDataSetChanged();//改变内容，更新指示器
        this.invalidate();
    }

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Reuses the prebuilt view for this position, loads its image with a rounded
            // transform, and adds it to the pager. The same view is returned so isViewFromObject
            // can match by identity.
            ImageView imageView = imageViewsList.get(position);
            if (context != null) {
                Glide.with(context).load(imageUrls[position]).placeholder(R.mipmap.bg_index_active).crossFade().transform(new GlideRoundTransform(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }
            ((ViewPager) container).addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Finds the ad by locating the tapped view in the list, which lines up with
                    // adPics because both were filled in the same loop.
                    int index = imageViewsList.indexOf(v);
                    InterstitialBean.PayloadBean payloadBean = adPics.get(index);
                    String title = payloadBean.getTarget().getName();
                    String jumpUrl = payloadBean.getTarget().getPageLink();
                    String targetKey = payloadBean.getAdId();
                    Intent intent = new Intent(target,AdvertisementDetailActivity.class);
                    intent.putExtra("ad_title", title);
                    intent.putExtra("ad_url", jumpUrl);
                    intent.putExtra("ad_id", targetKey);
                    ShareConvertData shareConvertData = new ShareConvertData();
                    shareConvertData.setShareImage(payloadBean.getShare().getImage());
                    shareConvertData.setShareTitle(payloadBean.getShare().getTitle());
                    shareConvertData.setShareDescription(payloadBean.getShare().getDescription());
                    shareConvertData.setShareUrl(jumpUrl);
                    intent.putExtra("AD_SHARE_DATA", shareConvertData);
                    // The intent is always built, but it is only started, and the click only
                    // reported, when clicks are enabled and the page link is non-null.
                    if(clickAble && JudgeNullUtil.isObjectNotNull(jumpUrl)) {
                        target.startActivity(intent);
                        DataGrabHandler.getInstance().clickAdvertisementItemActionDataGrab(target, targetKey);
                    }
                }
            });
            return imageViewsList.get(position);
        }

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are their own keys, as instantiateItem returns the ImageView itself.
            return arg0 == arg1;
        }

        /**
         * Called when the a change in the shown pages has been completed. At this
         * point you must ensure that all of the pages have actually been added or
         * removed from the container as appropriate.
         */
        @Override
        public void finishUpdate(View arg0) {
        }

        /**
         * Called when the a change in the shown pages is going to start being made.
         */
        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * 轮播切换任务
     */
    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps around with modulo: with 3 ads, item 2 advances to (2 + 1) % 3 = 0. The
                // pager is then moved on the main thread via the handler, not from this scheduler
                // thread.
                currentItem = (currentItem + 1) % imageViewsList.size();
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * ViewPager切换监听方法
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        switch (arg0) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                isAutoPlay = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isAutoPlay = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Syncs currentItem with manual swipes so the next timed advance continues from the page
        // the user chose.
        currentItem = arg0;
        // With a single ad this list is empty, so no dot changes.
        for (int i = 0; i < dotViewsList.size(); i++) {
            if (i == arg0) {
                dotViewsList.get(arg0).setBackgroundResource(R.drawable.circle_point);
            } else {
                dotViewsList.get(i).setBackgroundResource(R.drawable.circle_point_unselect);
            }
        }
        if(adPics.get(arg0) != null) {
            DataGrabHandler.getInstance().slideAdvertisementPageItemDataGrab(target, adPics.get(arg0).getAdId());
        }

    }

    /**
     * 释放图片资源
     */
    private void destoryBitmaps() {
        for (int i = 0; i < 4; i++) {
            ImageView imageView = imageViewsList.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the view. This is where setCurrentItem is applied for the timer.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                viewPager.setCurrentItem(currentItem);
            }
        }
    };

    public void setTarget(AppBaseActivity target) {
        this.target = target;
    }

    public void setADClickAble(boolean b) {
        clickAble = b;
    }
}
