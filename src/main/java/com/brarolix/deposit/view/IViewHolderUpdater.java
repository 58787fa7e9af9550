package com.brarolix.deposit.view;

import com.brarolix.deposit.view.holder.UserDepositViewHolder;

/**
 * Hands the view holder to an implementer so it can keep a reference to it.
 */
public interface IViewHolderUpdater {
    public void updateViewHolder(UserDepositViewHolder viewHolder);
}
