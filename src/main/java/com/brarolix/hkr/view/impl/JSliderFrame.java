/*
 * Hosts a side menu (slider), a content view and a 35% black cover. It opens and closes the menu
 * with two 270 ms animators that move the slider between x = -sliderWidth and 0. direct records
 * the last motion (9 none yet, 1 opening or open, 0 closing or closed), and onLayout uses it
 * together with value so a relayout keeps the animated position. slide() toggles the menu and
 * shows the cover while it is open; tapping the cover closes it. setSlider must be called before
 * any animation or layout, because the update listeners use slider without a null check.
 */
package com.brarolix.hkr.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.brarolix.hkr.event.UpdateSlideInfoEvent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.event.SlideMenuRestToTopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 左侧菜单控制面板
 *
 */
public class JSliderFrame extends ViewGroup {
	private Scroller scroller;
	private View frame, slider,cover;
	/**
	 * value is the last animated offset in pixels; distance is the menu width in tenths of screen
	 * width, so 7 on a 1080 px screen gives sliderWidth 756.
	 */
	private int value,width,sliderWidth,_h,distance=7;
	private ValueAnimator valueAnimatorIn, valueAnimatorOut;
	/**
	 * isAniOver is cleared only when an open starts and is set again when the open reaches
	 * sliderWidth or a close reaches 0; slide() ignores calls while it is false.
	 */
	private boolean showAnimation=true,isAniOver=true;
	//侧边栏展开收缩方向
	private int direct=9;
	private AppBaseActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public JSliderFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param attrs
	 */
	public JSliderFrame(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public JSliderFrame(Context context) {
		super(context);
		init();
	}

	private void init(){
		scroller = new Scroller(getContext());
		//左侧菜单栏可展开部分宽度
		width=ScreenUtils.getScreenWidth(getContext());
		// setDistance recomputes sliderWidth and the animators' range the same way.
		sliderWidth=(int)(width*distance/10.00);
		// Both animators count up from 0 to sliderWidth; each update listener turns that count
		// into a left edge in its own direction.
		valueAnimatorIn = ValueAnimator.ofInt(0, sliderWidth);
		valueAnimatorOut = ValueAnimator.ofInt(0, sliderWidth);
		valueAnimatorIn.setDuration(270);
		valueAnimatorOut.setDuration(270);
		valueAnimatorIn.setInterpolator(new DecelerateInterpolator(2));
		valueAnimatorOut.setInterpolator(new AccelerateInterpolator());
		isAniOver=true;
		valueAnimatorIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				direct=1;
				value = (int) animation.getAnimatedValue();
				// With sliderWidth 756 and value 300, the slider spans -456 to 300, sliding in
				// from the left.
				slider.layout(-sliderWidth + value, 0, value, _h);
				if(value==sliderWidth)
					isAniOver=true;
				postInvalidate();
			}
		});
		valueAnimatorIn.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Posted only after the open animation ends, not after a close.
				EventBus.getDefault().post(new UpdateSlideInfoEvent());
			}
		});
		valueAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				direct=0;
				value = (int) animation.getAnimatedValue();
				// With value 300, the slider spans -300 to 456, so at value sliderWidth it is
				// fully off-screen.
				slider.layout(0 - value, 0, sliderWidth - value, _h);
				if(value==0)
					isAniOver=true;
				postInvalidate();
			}
		});
		//设置半透明遮罩层
		cover=new View(getContext());
		cover.setAlpha(0.35f);
		cover.setBackgroundColor(Color.BLACK);
		cover.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(cover, View.INVISIBLE);
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// The cover is visible only while the menu is open, so this tap goes through
				// slide() with direct 1 and closes it.
				slide();
			}
		});
	}
	
	public void setSlider(View slider) {
		this.slider = slider;
		addView(this.slider);
	}

	public void setContent(View content) {
		this.frame = content;
		addView(this.frame);
		addView(cover);
	}

	public void setShowAnimation(boolean showAnimation) {
		this.showAnimation = showAnimation;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		if (slider != null) {
			slider.measure(widthMeasureSpec, heightMeasureSpec);
			// The slider's height comes from the screen height, not from the measure spec.
			_h = ScreenUtils.getScreenHeight(getContext());
		}
		if (frame != null) {
			frame.measure(widthMeasureSpec, heightMeasureSpec);
		}
		cover.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (slider != null) {
			// While direct is still 9 (nothing animated yet), the slider is not laid out here at
			// all.
			if(direct==1){
				slider.layout(-sliderWidth + value, 0, value, b - t);
			}else if(direct==0){
				slider.layout(0 - value, 0, sliderWidth - value, b - t);
			}
		}
		if (frame != null) {
			frame.layout(0, 0, r - l, b - t);
		}
		cover.layout(0, 0, r - l, b - t);
	}

	public void slide() {
		if(isAniOver) {
			// The first call treats the initial state as closed, so it opens.
			if (direct == 9)
				direct = 0;
			if (direct == 1) {
				valueAnimatorOut.start();
				cover.setVisibility(View.INVISIBLE);
				VdsAgent.onSetViewVisibility(cover, View.INVISIBLE);
				EventBus.getDefault().post(new SlideMenuRestToTopEvent(true));
			} else if (direct == 0) {
				DataGrabHandler.getInstance().showSlideCard(activity);
				isAniOver = false;
				valueAnimatorIn.start();
				cover.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(cover, View.VISIBLE);
			}
		}
	}

	/**
	 * 收缩左侧栏
	 * @param flag 1:缩回
	 */
	public void slide(int flag){
		// Closes without checking isAniOver or direct and posts no reset event; any flag other
		// than 1 does nothing.
		if(flag==1) {
			valueAnimatorOut.start();
			cover.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(cover, View.INVISIBLE);
		}
	}
	
	public boolean isOpen() {
		// True only once the slider's left edge has reached 0 and the last motion was an open, so
		// it stays false while the open animation is running.
		return !scroller.computeScrollOffset() && slider.getLeft() >= 0&&direct==1;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
	
	public void setDistance(int distance) {
		this.distance =distance;
		// For example, distance 5 on a 1080 px screen gives 540; both animator ranges and the next
		// onLayout use the new width.
		sliderWidth=(int)(width*distance/10.00);
		valueAnimatorIn.setIntValues(0, sliderWidth);
		valueAnimatorOut.setIntValues(0, sliderWidth);
	}

	public void setActivity(AppBaseActivity activity) {
		this.activity = activity;
	}
}
