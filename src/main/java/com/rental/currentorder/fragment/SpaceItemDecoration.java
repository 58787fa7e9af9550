/*
 * Sets spacing for a two-column RecyclerView grid. Even adapter positions get double spacing on
 * the left and single spacing on the right, and odd positions the reverse; every item gets mSpace
 * on top. For example, with mSpace 8, position 2 gets left 16 and right 8, and position 3 gets
 * left 8 and right 16.
 */
package com.rental.currentorder.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

//item间距
class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    static final int MODE = 2;
    int mSpace;

    public SpaceItemDecoration(int mSpace) {
        this.mSpace = mSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left = mSpace * 2;
            outRect.right = mSpace;
        } else {
            outRect.left = mSpace;
            outRect.right = mSpace * 2;
        }
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = mSpace * 2;
        }
        if (parent.getChildAdapterPosition(view) == 1) {
            outRect.right = mSpace * 2;
        }
        outRect.top = mSpace;
    }
}
