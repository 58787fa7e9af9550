/*
 * A ViewGroup that holds a side panel placed just off the left edge and a content view, and opens
 * or closes the panel by scrolling the whole group with a Scroller. setSlider adds the panel;
 * setContent adds the content and then a half-transparent cover on top of it, and a click on the
 * cover calls slide. slide starts a 500 ms scroll and, when enabled, a scale animation on the
 * content; computeScroll then calls scrollTo on each frame until the Scroller finishes. A scroll X
 * below zero means the panel is open.
 */
package com.prilanex.theme.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.Scroller;

import com.soltevio.framework.utils.ScreenUtils;

public class JSliderFrame extends ViewGroup {

    private ScaleAnimation animationIn;
    private ScaleAnimation animationOut;
    private Scroller       scroller;
    private View           slider;
    private View           frame;
    private View           cover;
    private int            sliderWidth;
    private int            width;

    private boolean showAnimation = true;

    public JSliderFrame(Context context) {
        super(context);
        init();
    }

    public JSliderFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JSliderFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Panel width in tenths of screen width. Field initializers run before the constructor body,
     * so init already sees 7: on a 1080 px wide screen sliderWidth is 756.
     */
    private int distance = 7;

    private void init() {
        scroller = new Scroller(getContext());
        width = ScreenUtils.getScreenWidth(getContext());
        sliderWidth = (int) (width * distance / 10d);
        // Squeezes the content vertically from full height to 90%, pivoting on its right edge and
        // vertical middle; fillAfter keeps the squeezed state after the 270 ms run, and
        // animationOut restores it.
        animationIn = new ScaleAnimation(1f, 1f, 1f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animationOut = new ScaleAnimation(1f, 1f, 0.9f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animationIn.setDuration(270);
        animationIn.setFillAfter(true);
        animationOut.setDuration(270);
        animationOut.setFillAfter(true);
        // The cover starts invisible so touches reach the content; slide shows it while the panel
        // is open so a tap on the content area closes the panel.
        cover = new View(getContext());
        cover.setAlpha(0.5f);
        cover.setVisibility(View.INVISIBLE);
        cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
        if (null != slider) {
            // Each child is measured with the same specs as this group.
            slider.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (null != frame) {
            frame.measure(widthMeasureSpec, heightMeasureSpec);
        }
        cover.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The panel spans -sliderWidth to 0, left of the visible area, so scrolling the group to
        // -sliderWidth brings it fully into view.
        if (null != slider) {
            // 布局侧边栏
            slider.layout(-sliderWidth, 0, 0, b - t);
        }
        if (null != frame) {
            // 布局主版
            frame.layout(0, 0, r - l, b - t);
        }
        // The cover matches the content bounds; it is added after the content, so it is drawn
        // above it.
        cover.layout(0, 0, r - l, b - t);
    }

    public void slide() {
        // Calls made while a scroll is still running are ignored, so a double tap cannot start a
        // second scroll mid-way.
        if (!scroller.computeScrollOffset()) {
            // X at zero or above means closed: scroll left by sliderWidth to open, otherwise right
            // by sliderWidth to close.
            if (scroller.getCurrX() >= 0) {
                // 打开
                scroller.startScroll(scroller.getCurrX(), 0, -sliderWidth, 0, 500);
                if (showAnimation) frame.startAnimation(animationIn);
                cover.setVisibility(View.VISIBLE);
            } else {
                // 关闭
                scroller.startScroll(scroller.getCurrX(), 0, sliderWidth, 0, 500);
                if (showAnimation) frame.startAnimation(animationOut);
                cover.setVisibility(View.INVISIBLE);
            }
            // Invalidating makes the framework call computeScroll, which drives the scroll started
            // above.
            postInvalidate();
        }
    }

    public boolean isOpen() {
        // Reports open only once a scroll has settled at a negative X; while moving it returns
        // false.
        return !scroller.computeScrollOffset() && scroller.getCurrX() < 0;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // 滚动尚未结束,继续滚动
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    public void setDistance(int distance) {
        this.distance = distance;
        // Recomputed from the screen width, e.g. distance 5 on a 1080 px screen gives 540; the
        // current scroll position is not changed here.
        sliderWidth = (int) (width * distance / 10d);
    }
}
