/*
 * Image carousel that hosts a ViewPager and a row of indicator dots, both inflated from
 * cycle_page_view into this frame. initData must be called first: it creates the lists and
 * inflates the layout, then loadData builds one page and one dot per payload entry. The page
 * views, image views and URLs are kept in parallel lists indexed by position. The pager adapter
 * re-adds these prebuilt pages and loads each URL through Glide when a page is instantiated.
 * Selecting a page recolours the dots and passes the position to an optional slide listener.
 */
package com.rental.currentorder.comp;

import android.content.Context;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.soltevio.netmodule.bean.order.DoAfterUnlockData;
import com.rental.currentorder.R;
import com.rental.theme.utils.CornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环切换图片 
 *
 */
public class CycleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Dot sizes and margins go straight into LinearLayout params, so they are in pixels, not dp.
	 */
	private static final int LEFT_MARGIN = 5;
	private static final int RIGHT_MARGIN = 5;

	/**
	 * Gap in pixels between adjacent pages, passed to setPageMargin.
	 */
	private static final int PAGE_MARGIN = 20;
	private static final int POINT_WIDTH = 12;

	private Context context;
	private ViewPager viewPager;
	private LinearLayout dotLayout;

	private OnPageSlideListener onPageSlideListener = null;

	public void setOnPageSlideListener(OnPageSlideListener onPageSlideListener) {
		this.onPageSlideListener = onPageSlideListener;
	}

	/**
	 * Parallel lists: entry i of noticeList, frameLayouts and images all belong to payload item i.
	 * pointViewList holds the dots only when there are at least two items.
	 */
	private List<ImageView> noticeList;
	private List<FrameLayout> frameLayouts;
	private NoticePagerAdapter imageAdapter;
	private List<String> images;
	private List<View> pointViewList;

	public CycleViewPager(Context context) {
		this(context, null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CycleViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Must run before the carousel is used, because the lists and the views that loadData and the
	 * adapter read are null until then.
	 */
	public void initData(List<DoAfterUnlockData.PayloadBean> list) {
		noticeList = new ArrayList<>();
		frameLayouts = new ArrayList<>();
		pointViewList = new ArrayList<>();
		initUI(context);
		loadData(list);
	}

	private void initUI(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching the layout to this frame makes its views children of the carousel, so the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.cycle_page_view, this, true);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);
		imageAdapter = new NoticePagerAdapter();
		viewPager.setAdapter(imageAdapter);
		viewPager.setPageMargin(PAGE_MARGIN);
		viewPager.setOnPageChangeListener(this);
		images = new ArrayList<>();
	}

	/**
	 * 加载数据，初始化的时候调用
	 */
	private void loadData(List<DoAfterUnlockData.PayloadBean> data) {
		// Clears any earlier dots before one dot is added per item.
		dotLayout.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			FrameLayout mFrameLayout = new FrameLayout(context);
			ImageView image_banner = new ImageView(context);
			images.add(data.get(i).getPicturesWizardUrl());
			noticeList.add(image_banner);
			// Each page frame stacks an empty ImageView beneath the banner image.
			mFrameLayout.addView(new ImageView(context));
			mFrameLayout.addView(image_banner);
			frameLayouts.add(mFrameLayout);

			// 设置指示点
			ImageView chinese_point = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(POINT_WIDTH, POINT_WIDTH);
			layoutParams.leftMargin = LEFT_MARGIN;
			layoutParams.rightMargin = RIGHT_MARGIN;
			dotLayout.addView(chinese_point, layoutParams);
			// 收集起来用于判断颜色背景色的更改
			if (data.size() > 1) {
				pointViewList.add(chinese_point);
			}
		}
		// Page 0 is selected here by hand to set the first dot's state and notify the listener;
		// the pager does not report a selection for its initial page.
		if (!data.isEmpty())
			onPageSelected(0);
		imageAdapter.notifyDataSetChanged();
		invalidate();
	}

	/**
	 * 图片页面适配器
	 */
	private class NoticePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows noticeList, which loadData fills before calling
			// notifyDataSetChanged.
			return noticeList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a view belongs to a page
			// when it equals that key.
			return view.equals(object);
		}

		/**
		 * Removes the cached frame from the pager but keeps it in frameLayouts, so instantiateItem
		 * can add it again later without it still having a parent.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(frameLayouts.get(position));
		}

		/**
		 * Reuses the prebuilt frame for this position and starts a Glide load of its URL into the
		 * banner image. The source data is cached on disk, a placeholder is shown while loading
		 * and on error, and the image is center-cropped and then given CornersTransform with 10.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			ImageView imageView = noticeList.get(position);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			FrameLayout mFrameLayout = frameLayouts.get(position);
			Glide.with(context)
					.load(images.get(position))
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.placeholder(getResources().getDrawable(R.drawable.unlock_noloading))
					.error(getResources().getDrawable(R.drawable.unlock_noloading))
					.centerCrop()
					.dontAnimate()
					.transform(new CenterCrop(context), new CornersTransform(context, 10)).into(imageView);
			((ViewPager) view).addView(mFrameLayout);
			return frameLayouts.get(position);
		}
	}

	/**
	 * 切换点颜色
	 */
	@Override
	public void onPageSelected(int position) {
		if (onPageSlideListener != null) {
			onPageSlideListener.onPageSlide(position);
		}

		// The focus drawable goes to the dot at position and the blur drawable to every other dot.
		// When pointViewList is empty, nothing changes.
		for (int i = 0; i < pointViewList.size(); i++) {
			if (i == position) {
				pointViewList.get(position).setBackgroundResource(R.drawable.dot_focus);
			} else {
				pointViewList.get(i).setBackgroundResource(R.drawable.dot_blur);
			}
		}
	}

	/**
	 * Scroll state and progress are not used; only completed selections update the dots.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Receives every selected position, including the initial 0 reported by loadData.
	 */
	public interface OnPageSlideListener {
		void onPageSlide(int position);
	}
}
