/*
 * Draws a tab row bound to a ViewPager and keeps the two in step both ways. setViewPager builds
 * one equal-width TextView per adapter page and registers the strip as the pager's page listener.
 * Tab clicks call setCurrentItem, and the pager's scroll callbacks feed position and
 * positionOffset back. onDraw turns those two fields into the indicator's horizontal span, while
 * updateTabs recolours the text and sets the selected state. setViewPager must come before any tab
 * is tapped, because the click handlers read the viewPager field.
 */
package com.rental.theme.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.theme.R;

/**
 * A row of tabs, one per page of a ViewPager (its page titles), with a line under the selected
 * tab that follows the swipe; tapping a tab shows its page.
 */
public class TabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * position is the page at the left edge of the current scroll, and positionOffset is how far
     * (0 to 1) the view has moved toward the next page; together they place the indicator.
     */
    private int position;
    private float positionOffset;

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so without this the indicator would never be
        // painted.
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        indicatorPaint.setColor(getResources().getColor(R.color.hkr_color_56));
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops it from moving this strip after a rebind.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Width 0 with weight 1 splits the row equally among the tabs; a null page title
            // becomes empty text.
            addView(createTab(i, title == null ? "" : title), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(this);
        position = pager.getCurrentItem();
        positionOffset = 0;
        updateTabs();
    }

    private TextView createTab(final int index, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(dp(8), 0, dp(8), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return tab;
    }

    private void updateTabs() {
        int selected = getResources().getColor(R.color.hkr_color_56);
        int normal = getResources().getColor(R.color.theme_text_sub);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? selected : normal);
            }
        }
        invalidate();
    }

    /** Left and right edge of the indicator under the given tab. */
    protected float[] indicatorBounds(View tab) {
        return new float[]{tab.getLeft(), tab.getRight()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There is nothing to draw when there are no tabs or when position points past them.
        if (getChildCount() == 0 || position >= getChildCount()) {
            return;
        }
        float[] bounds = indicatorBounds(getChildAt(position));
        // Mid-swipe the span is blended toward the next tab's span: tab 0 at 0..100 and tab 1 at
        // 100..200 with an offset of 0.25 give 25..125.
        if (positionOffset > 0 && position + 1 < getChildCount()) {
            float[] next = indicatorBounds(getChildAt(position + 1));
            bounds[0] += (next[0] - bounds[0]) * positionOffset;
            bounds[1] += (next[1] - bounds[1]) * positionOffset;
        }
        canvas.drawRect(bounds[0], getHeight() - indicatorHeight, bounds[1], getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe onPageScrolled owns position, so a selection that arrives mid-scroll only
        // recolours the tabs; the idle callback below then settles position from the pager.
        if (positionOffset == 0) {
            this.position = position;
        }
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            position = viewPager.getCurrentItem();
            positionOffset = 0;
            updateTabs();
        }
    }

    protected int dp(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 2 dp at density 1.5 is 3.5,
        // which gives 3.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
