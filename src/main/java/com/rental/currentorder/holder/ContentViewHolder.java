/*
 * Abstract base for the slide-list card holders. Subclasses fill their views in
 * fillViewPage(index) from the shared data list, and setVisibility shows or collapses a holder's
 * row.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.theme.utils.ScreenUtil;

public abstract class ContentViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    public ContentViewHolder(View itemView,Context context) {
        super(itemView);
        this.context=context;
    }

    public abstract void fillViewPage(int index);

    public abstract void bindClick(int index);
    
    public abstract void finish();

    /**
     * Assumes the view's layout params are RecyclerView.LayoutParams. Showing restores
     * wrap-content height, full width and a 5dp bottom margin. Hiding also zeroes height, width
     * and margin, so the collapsed row takes no space in the list.
     */
    public void setVisibility(View view, boolean isVisiable) {
        RecyclerView.LayoutParams recyclerViewParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if(isVisiable){
            recyclerViewParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            recyclerViewParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            recyclerViewParams.bottomMargin= ScreenUtil.dip2px(context,5);
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
            recyclerViewParams.height = 0;
            recyclerViewParams.width = 0;
            recyclerViewParams.bottomMargin= 0;
        }
        view.setLayoutParams(recyclerViewParams);
    }

}
