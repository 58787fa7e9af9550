/*
 * Gives every RecyclerView item a bottom gap of mSpace pixels and, unlike its parent, adds no top
 * gap for the first item.
 */
package com.rental.deeptrydrive.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @ClassName: DeepTryDriveItemDecoration
 */
public class DeepTryDriveItemDecoration extends VerticalItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpace;
    }
}
