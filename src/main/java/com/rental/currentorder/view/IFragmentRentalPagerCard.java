/*
 * Callbacks a pager card screen receives: holder ready, tab switched in or out, and behavior
 * height.
 */
package com.rental.currentorder.view;

import com.rental.currentorder.view.holder.V4CardViewHolder;

public interface IFragmentRentalPagerCard {

    void initFinishCallBack(V4CardViewHolder holder);

    void tabChange(boolean isCurrentTab);

    void setBehaviorHeight(int height);
}
