/*
 * Lets a caller fill a credit score view holder.
 */
package com.rental.userinfo.view;

import com.rental.userinfo.view.holder.CreditScoreViewHolder;

public interface IViewHolderUpdater {
    void updateViewHolder(CreditScoreViewHolder viewHolder);
}
