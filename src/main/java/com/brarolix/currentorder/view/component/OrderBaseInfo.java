/*
 * Base class for the card section fillers. It holds the context and the two shared holders that
 * each subclass writes into. Its fillData does nothing, so a subclass's super.fillData call has no
 * effect.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;

import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.viewmodel.ICurrentRentalOrderViewModel;

public class OrderBaseInfo {
    protected Context                      context;
    protected CurrentRentalOrderVarHolder  varHolder;
    protected CurrentRentalOrderViewHolder viewHolder;

    public OrderBaseInfo(Context context, CurrentRentalOrderViewHolder viewHolder, CurrentRentalOrderVarHolder varHolder) {
        this.context = context;
        this.varHolder = varHolder;
        this.viewHolder = viewHolder;
    }

    public void fillData(ICurrentRentalOrderViewModel model) {

    }
}
