/*
 * Callback that receives the view holder built by a binding object.
 */
package com.brarolix.credit.view;

import com.brarolix.credit.view.holder.CreditScoreViewHolder;

public interface IViewHolderUpdater {

    void updateViewHolder(CreditScoreViewHolder viewHolder);
}
