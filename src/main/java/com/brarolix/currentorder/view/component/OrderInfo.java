/*
 * Fills the order progress section: running mileage, elapsed time, cost, the action list and the
 * command buttons. The action adapter is taken from the var holder once, when the object is built.
 * The list's height is then recomputed from its rows so the list shows fully inside the scrolling
 * card.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;
import android.view.View;

import com.prilanex.theme.utils.ListViewUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.adapter.ActionListOrderAdapter;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.viewmodel.ICurrentRentalOrderViewModel;

public class OrderInfo extends OrderBaseInfo {

    private ActionListOrderAdapter adapter;

    public OrderInfo(Context context, CurrentRentalOrderViewHolder viewHolder, CurrentRentalOrderVarHolder varHolder) {
        super(context, viewHolder, varHolder);
        // Captured at construction, so the var holder must already hold the adapter when
        // OrderViewBuilder.build runs; a later replacement is not picked up.
        this.adapter = varHolder.getRentalActionListAdapter();
    }

    @Override
    public void fillData(ICurrentRentalOrderViewModel model) {
        super.fillData(model);
        viewHolder.getRunningMileage().setText(model.rentalRunningMileage()+context.getResources().getString(R.string.unit_kilometres));
        // Only when the special flag is set and the value is exactly "0" does the text read
        // less-than-one-minute. Otherwise the value gets the minute unit, so "12" gives 12 plus
        // the unit, and "0" without the flag shows 0 plus the unit.
        if (model.isSpendsTimeSpecial() && "0".equals(model.rentalSpendsTime())) {
            viewHolder.getSpendsTime().setText(context.getResources().getString(R.string.order_card_less_than_one_minute));
        } else {
            viewHolder.getSpendsTime().setText(model.rentalSpendsTime() + context.getResources().getString(R.string.unit_minute));
        }
        viewHolder.getRentalCost().setText(model.rentalCostMoney());
        // Keeps the list from taking focus away from the surrounding scroll content.
        viewHolder.getActionListView().setFocusableInTouchMode(false);
        viewHolder.getActionListView().setFocusable(false);
        viewHolder.getActionListView().setAdapter(adapter);
        adapter.setData(model.rentalActionList());
        // Must follow setData, since the height is summed from the rows the adapter now reports.
        new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getActionListView());
        // Both buttons get the same text; the next branch leaves only one of them visible.
        if (model.isNeedUpdateButton()) {
            viewHolder.getBtTakeCar().setText(model.orderCommandButtonText());
            viewHolder.getBtPayNow().setText(model.orderCommandButtonText());
        }
        // Pay mode shows only the pay button. Otherwise take-car, lock and unlock are shown and
        // pay is hidden.
        if (model.isNeedShowPayButton()) {
            viewHolder.getBtPayNow().setVisibility(View.VISIBLE);
            viewHolder.getBtTakeCar().setVisibility(View.GONE);
            viewHolder.getBtLock().setVisibility(View.GONE);
            viewHolder.getBtUnLock().setVisibility(View.GONE);
        } else {
            viewHolder.getBtPayNow().setVisibility(View.GONE);
            viewHolder.getBtTakeCar().setVisibility(View.VISIBLE);
            viewHolder.getBtLock().setVisibility(View.VISIBLE);
            viewHolder.getBtUnLock().setVisibility(View.VISIBLE);
        }
    }
}
