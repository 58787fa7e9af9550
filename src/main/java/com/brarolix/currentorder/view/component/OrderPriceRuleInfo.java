/*
 * Shows the price rule list when the model has rules, and hides its container otherwise.
 * priceRuleList() must not return null, because isEmpty is called on it directly.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;
import android.view.View;

import com.brarolix.currentorder.adapter.PriceRuleAdapter;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.viewmodel.ICurrentRentalOrderViewModel;

public class OrderPriceRuleInfo extends OrderBaseInfo {

    private PriceRuleAdapter adapter;

    public OrderPriceRuleInfo(Context context, CurrentRentalOrderViewHolder viewHolder, CurrentRentalOrderVarHolder varHolder) {
        super(context, viewHolder, varHolder);
        this.adapter = varHolder.getPriceRuleAdapter();
    }

    @Override
    public void fillData(ICurrentRentalOrderViewModel model) {
        super.fillData(model);
        if (!model.priceRuleList().isEmpty()) {
            viewHolder.getPriceRuleParent().setVisibility(View.VISIBLE);
            viewHolder.getPriceRuleList().setFocusableInTouchMode(false);
            viewHolder.getPriceRuleList().setFocusable(false);

            // Data is given to the adapter before the adapter is attached to the list.
            adapter.setData(model.priceRuleList());

            viewHolder.getPriceRuleList().setAdapter(adapter);
            // lineTest ends up GONE in both branches.
            viewHolder.getLineTest().setVisibility(View.GONE);
        } else {
            viewHolder.getPriceRuleParent().setVisibility(View.GONE);
            viewHolder.getLineTest().setVisibility(View.GONE);
        }
    }
}
