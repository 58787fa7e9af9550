/*
 * Before each draw, this sets the scroll layout's maximum offset. The offset is the height of the
 * top view, plus a fixed dip amount and the shared margin, plus the weight view's height. It then
 * opens the layout whenever the shared holder says the page is not open.
 */
package com.rental.chargeorder.util;

import android.content.Context;
import android.view.ViewTreeObserver;

import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.chargeorder.view.holder.ChargeCardViewHolder;
import com.rental.theme.utils.ScreenUtil;

public class ScrollLayotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private static final int TOP_HEIGHT=146;

    private ChargeCardViewHolder viewHolder;
    private ChargeCardVarHolder varHolder;
    private Context context;

    public ScrollLayotPreDrawListener(ChargeCardViewHolder viewHolder, ChargeCardVarHolder varHolder, Context context) {
        this.viewHolder = viewHolder;
        this.varHolder = varHolder;
        this.context=context;
    }


    @Override
    public boolean onPreDraw() {
        int weightHeigh = viewHolder.getWeightView().getHeight();
        // Example: a 300 px top, a 100 px weight view and a margin of 10 dip give dip2px(156). If
        // that is 312 px, the maximum offset is 712 px.
        viewHolder.getScrollLayout().setMaxOffset(viewHolder.getTop().getHeight()+ ScreenUtil.dip2px(context,TOP_HEIGHT+varHolder.getMargin())+weightHeigh);
        viewHolder.getScrollLayout().setExitOffset(0);
        if (!varHolder.isPageOpen()) {
            viewHolder.getScrollLayout().setToOpen();
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
