/*
 * Grows the pay order view holder's expandable parent from zero to listHeight as the animation
 * runs, by resetting its layout height on every frame.
 */
package com.brarolix.currentorder.comp;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.rental.currentorder.view.holder.PayOrderViewHolder;

public class ExpandAnimation extends Animation{

    private PayOrderViewHolder viewHolder;
    private int listHeight;

    public ExpandAnimation(PayOrderViewHolder viewHolder, int listHeight) {
        this.viewHolder=viewHolder;
        this.listHeight=listHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);

        double press = (double) interpolatedTime;

        ViewGroup.LayoutParams params = viewHolder.getExpandParent().getLayoutParams();
        // Height scales linearly with interpolated time: with listHeight 400 and time 0.25 it
        // becomes 100. The int cast truncates, and the final frame at 1.0 gives the full height.
        params.height = (int)((double)listHeight * press);
        viewHolder.getExpandParent().setLayoutParams(params);

    }
}
