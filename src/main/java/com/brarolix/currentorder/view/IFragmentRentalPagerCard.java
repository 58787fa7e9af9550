/*
 * Pager card callbacks: a boolean tab switch, a behavior height, and a V4CardViewHolder handed
 * over once initialization finishes.
 */
package com.brarolix.currentorder.view;

import com.brarolix.currentorder.view.holder.V4CardViewHolder;

public interface IFragmentRentalPagerCard {
    void tabChange(boolean isRental);
    void setBehaviorHeight(int height);
    void initFinishCallBack(V4CardViewHolder viewHolder);
}
