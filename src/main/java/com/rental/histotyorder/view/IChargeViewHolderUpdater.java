package com.rental.histotyorder.view;

import com.rental.histotyorder.view.holder.MyOrderChargeViewHolder;

/**
 * Callback that receives the view holder ChargeViewBinding built from the layout.
 */
public interface IChargeViewHolderUpdater {
    void updateViewHolder(MyOrderChargeViewHolder holder);
}
