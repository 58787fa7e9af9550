/*
 * Before every draw pass, this listener sets the scroll layout's maximum offset from the measured
 * heights of the top view and the weight view plus a fixed dp margin. It also pins the exit offset
 * to zero and opens the layout unless the var holder says the page is already open.
 */
package com.brarolix.currentorder.util;

import android.content.Context;
import android.view.ViewTreeObserver;

import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;

public class ScrollLayotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    /**
     * TOP_HEIGHT and BOTTOM_HEIGHT are summed before conversion, so the margin is 226 dp turned
     * into pixels for the context's screen.
     */
    private static final int TOP_HEIGHT = 146;
    private static final int BOTTOM_HEIGHT = 80;
    private CurrentRentalOrderViewHolder viewHolder;
    private CurrentRentalOrderVarHolder  varHolder;
    private Context                      context;

    public ScrollLayotPreDrawListener(CurrentRentalOrderViewHolder vievewHolder, CurrentRentalOrderVarHolder varHolder, Context context) {
        viewHolder = vievewHolder;
        this.varHolder = varHolder;
        this.context = context;
    }

    @Override
    public boolean onPreDraw() {
        // Read on every pass, so the offset follows any later change in the weight view's height;
        // before the first layout Android reports 0 here.
        int weightH = viewHolder.getWeightView().getHeight();
        viewHolder.getScrollLayout().setMaxOffset
                (viewHolder.getTop().getHeight() + ScreenUtil.dip2px(context, TOP_HEIGHT + BOTTOM_HEIGHT) + weightH);
        viewHolder.getScrollLayout().setExitOffset
                (0);
        if (!varHolder.isPageOpen()) {
            viewHolder.getScrollLayout().setToOpen();
        }
        // Returning true lets the frame draw; false would cancel this frame.
        return true;
    }
}
