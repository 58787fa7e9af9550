/*
 * Hands an implementer the variable holder and the view holder of a current rental order through
 * two separate setters.
 */
package com.brarolix.currentorder.view;

import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.currentorder.view.holder.CurrentRentalOrderViewHolder;

public interface IUpdateHolder {
    void setVarHolder(CurrentRentalOrderVarHolder var);

    void setViewHolder(CurrentRentalOrderViewHolder view);
}
