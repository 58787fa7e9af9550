/*
 * Spaces and paints dividers for RecyclerView grids run by GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets splits each gap across an item's left and right edges
 * so columns keep equal width, and it can drop the last row's bottom gap. onDraw paints filled
 * strips below and to the right of each attached child.
 */
package com.rental.theme.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.rental.theme.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap size in pixels, used for both offsets and painted strips; it is 20 unless the
     * three-argument constructor sets it.
     */
    private int mDividerWidth = 20;
    private Paint mPaint;
    /**
     * When true, items in the last row get no bottom offset; it stays false with the Context
     * constructor.
     */
    private boolean isLastBottomGone;

    public GridDividerItemDecoration(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.hkr_color_4));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public GridDividerItemDecoration(int dividerWidth, @ColorInt int dividerColor,boolean isLastBottomGone) {
        mDividerWidth = dividerWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        this.isLastBottomGone = isLastBottomGone;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The column is taken as position mod spanCount, which matches the grid only when every
        // item fills one span.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRow(parent, position, spanCount, childCount);
        isLastColumn(parent, position, spanCount, childCount);

        int dividerSize = mDividerWidth;
        // Each item's left and right offsets add up to maxSize, and adjacent right and left
        // offsets add up to the full width. With width 20 and 3 spans, maxSize is 13 and the
        // columns get (0,13), (7,6) and (14,-1).
        int maxSize = (spanCount - 1) * mDividerWidth /spanCount;
        int left = (dividerSize - maxSize) * (position%spanCount);

        // The top offset is always 0, because the gap above a row comes from the bottom offset of
        // the row above it.
        outRect.set(left,0,maxSize - left,isLastRow && isLastBottomGone ? 0 : dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        draw(c, parent);
    }

    private void draw(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft() ;
            int right = child.getRight();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerWidth;
            if (mPaint != null)
                canvas.drawRect(left, top, right, bottom, mPaint);

            top = child.getTop();
            // The right strip runs dividerWidth past the child's bottom, so it reaches the corner
            // beside the bottom strip.
            bottom = child.getBottom() + mDividerWidth;
            left = child.getRight() + params.rightMargin;
            right = left + mDividerWidth;
            if (mPaint != null)
                canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private boolean isLastColumn(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return (position + 1) % spanCount == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return (position + 1) % spanCount == 0;
            } else {
                // Items from the last full multiple of spanCount onward count as the last column;
                // with 7 items and 3 spans, that is position 6.
                childCount = childCount - childCount % spanCount;
                return position >= childCount;
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int position, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The row count is items divided by spanCount, rounded up. With 7 items and 3 spans
            // that gives 3 rows, so only position 6 is in the last row.
            childCount = childCount % spanCount == 0 ? childCount / spanCount : (childCount / spanCount + 1);
            return (position/spanCount + 1) == childCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds the last position down to a multiple of spanCount; with 7 items and 3
                // spans, only position 6 counts as last.
                childCount = (childCount - 1) / spanCount * spanCount;
                return position >= childCount;
            } else {
                // Horizontal staggered grids lay spans out as rows, so the last span index marks
                // the last row.
                return (position + 1) % spanCount == 0;
            }
        }
        return false;
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // This is -1 for any other layout manager, and isLastRow then reports false.
        return spanCount;
    }
}
