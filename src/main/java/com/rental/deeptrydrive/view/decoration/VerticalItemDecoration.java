/*
 * Spaces RecyclerView items vertically: every item gets mSpace pixels below it, and the item at
 * adapter position 0 also gets mSpace above, so the list does not start flush against its top
 * edge.
 */
package com.rental.deeptrydrive.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @Package: com.rental.deeptrydrive.view.decoration
 * @ClassName: VerticalItemDecoration
 */
public class VerticalItemDecoration  extends RecyclerView.ItemDecoration{
    /**
     * Pixel gap used for both offsets; it is 30 unless set through the constructor or assigned
     * directly.
     */
    public int mSpace = 30;

    public VerticalItemDecoration() {
    }

    public VerticalItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //每个Item底部留出mSpace间距，首个Item顶部也留出mSpace间距
        outRect.bottom = mSpace;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}
