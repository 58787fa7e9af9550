package com.rental.histotyorder.view;

import com.rental.histotyorder.view.holder.MyOrderRentalViewHolder;

/**
 * Callback that receives the view holder RentalViewBinding built from the layout.
 */
public interface IUpdateRentalViewHolder {
    void updateHolder(MyOrderRentalViewHolder viewHolder);
}
