/*
 * Fluent setup of the card's first appearance, its scroll behaviour, button clicks and pre-draw
 * sizing, with each method returning this for chaining. build must run first, because
 * initScrollLayout and initDraw pass the stored context into the listeners they create. Every init
 * method reads views from the holder, so CardViewBinding.initView must already have filled it.
 */
package com.brarolix.currentorder.view.binding;

import android.content.Context;
import android.view.View;

import com.brarolix.currentorder.util.ScrollLayotPreDrawListener;
import com.brarolix.currentorder.util.ScrollerChangeListener;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;

public class CardEventBinding {

    private Context context;

    public CardEventBinding build(Context context) {
        this.context = context;
        return this;
    }

    public CardEventBinding initViewShow(final CurrentRentalOrderViewHolder holder) {
        holder.getVno().setSelected(true);//设置跑马灯效果
        // The card starts INVISIBLE rather than GONE, so it still takes part in layout and the
        // pre-draw listener can measure heights. The dark background starts fully transparent.
        holder.getParent().setVisibility(View.INVISIBLE);
        holder.getDarkBg().getBackground().setAlpha(0);
        return this;
    }

    public CardEventBinding initScrollLayout(CurrentRentalOrderViewHolder viewHolder, CurrentRentalOrderVarHolder varHolder) {
        ScrollerChangeListener listener = new ScrollerChangeListener(viewHolder, context, varHolder);
        // An exit offset of 0 with exit support off means the sheet cannot be swiped away.
        viewHolder.getScrollLayout().setExitOffset(0);
        viewHolder.getScrollLayout().setIsSupportExit(false);
        viewHolder.getScrollLayout().setAllowHorizontalScroll(true);
        viewHolder.getScrollLayout().setOnScrollChangedListener(listener);
        return this;
    }

    public CardEventBinding initClick(final CurrentRentalOrderViewHolder holder) {
        holder.getBtShowDetail().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getScrollLayout().showOrHide();
            }
        });
        holder.getBtOpenPageClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getScrollLayout().showOrHide();
            }
        });
        // This has to follow setOnClickListener, because Android makes a view clickable when a
        // listener is set; the close button stays inert until other code enables it.
        holder.getBtOpenPageClose().setClickable(false);
        return this;
    }

    public CardEventBinding initDraw(CurrentRentalOrderViewHolder viewHolder, CurrentRentalOrderVarHolder varHolder) {
        ScrollLayotPreDrawListener preDrawListener = new ScrollLayotPreDrawListener(viewHolder, varHolder, context);
        viewHolder.getScrollLayout().getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // The listener is also kept in the var holder, so other code can reach the exact instance
        // that was registered on the tree observer.
        varHolder.setPreDrawListener(preDrawListener);
        return this;
    }


}
