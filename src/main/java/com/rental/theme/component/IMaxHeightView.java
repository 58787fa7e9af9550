/*
 * A FrameLayout whose height is capped during measurement. The cap is fixed once at construction.
 * It is a ratio of the screen height, 0.6 by default or taken from the constructor or the
 * mhv_HeightRatio attribute, and an mhv_HeightDimen attribute can lower it further. onMeasure then
 * shrinks the parent's height spec to that cap before measuring children.
 */
package com.rental.theme.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rental.theme.R;

/**
 *
 * 可以设置最大高度的VIEW
 *
 */
public class IMaxHeightView extends FrameLayout {

    /**
     * Zero means no fixed height was given, which makes init fall back to the ratio alone.
     */
    private static final float DEFAULT_MAX_HEIGHT = 0.0f;
    private static final float DEFAULT_MAX_RATIO = 0.6f;

    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    public IMaxHeightView(Context context) {
        super(context);
        init();
    }

    public IMaxHeightView(Context context, float maxRatio) {
        super(context);
        this.mMaxRatio = maxRatio;
        init();
    }

    public IMaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public IMaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Iterates only the attributes actually present, so any attribute left out keeps its field
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IMaxHeightView);
        final int N = ta.getIndexCount();
        for (int i = 0; i < N; i++) {
            final int index = ta.getIndex(i);
            if (index == R.styleable.IMaxHeightView_mhv_HeightRatio) {
                mMaxRatio = ta.getFloat(index, DEFAULT_MAX_RATIO);
            } else if (index == R.styleable.IMaxHeightView_mhv_HeightDimen) {
                mMaxHeight = ta.getDimension(index, DEFAULT_MAX_HEIGHT);
            }
        }
        ta.recycle();
    }

    private void init() {
        // With a 2000 px screen and ratio 0.6 the ratio cap is 1200: no dimension gives 1200, an
        // 800 px dimension gives 800, and a 1500 px dimension is clamped to 1200.
        if(mMaxHeight <= 0){
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        }else{
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST only lower the size and keep the parent's mode. UNSPECIFIED becomes
        // AT_MOST with the cap as its size. The int cast drops any fraction of the cap.
        if (parentHeightMode == MeasureSpec.EXACTLY) {
            // Match_parent or 100dp
            if (parentHeightSize > mMaxHeight) {
                // For example, EXACTLY 1500 against a 1200 cap becomes EXACTLY 1200, while a
                // smaller exact size is left unchanged.
                parentHeightSize = (int) mMaxHeight;
            }
        }

        if (parentHeightMode == MeasureSpec.UNSPECIFIED) {
            // No constraint from parent
            parentHeightSize = (int) mMaxHeight;
            // Switching to AT_MOST lets children wrap their content up to the cap instead of being
            // forced to fill it.
            parentHeightMode = MeasureSpec.AT_MOST;
        }

        if (parentHeightMode == MeasureSpec.AT_MOST) {
            // Wrap_content
            if (parentHeightSize > mMaxHeight) {
                parentHeightSize = (int) mMaxHeight;
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(parentHeightSize, parentHeightMode));
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight(Context context) {
        // Reads the default display's height in pixels once, during construction, so a later
        // rotation does not change the cap.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }
}
