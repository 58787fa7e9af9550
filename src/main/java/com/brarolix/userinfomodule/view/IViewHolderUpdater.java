package com.brarolix.userinfomodule.view;

import com.brarolix.userinfomodule.view.holder.CreditScoreViewHolder;

public interface IViewHolderUpdater {
    /**
     * The callback is handed a CreditScoreViewHolder whose views it updates.
     */
    void updateViewHolder(CreditScoreViewHolder viewHolder);
}
