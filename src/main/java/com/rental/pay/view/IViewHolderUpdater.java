/*
 * Hands a UserDepositViewHolder to an implementer, which decides what that holder shows.
 */
package com.rental.pay.view;

import com.rental.pay.view.holder.UserDepositViewHolder;

public interface IViewHolderUpdater {
    public void updateViewHolder(UserDepositViewHolder viewHolder);
}
