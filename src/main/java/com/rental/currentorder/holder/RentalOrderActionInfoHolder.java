/*
 * Fills one card with the operation rows of the item at a given index in the shared dataList; that
 * item must be a V4OrderOperationData or the cast fails. Each fill first removes the previous
 * rows, so rebinding never stacks rows, and a null action list leaves the card empty.
 */
package com.rental.currentorder.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.rental.currentorder.R;
import com.rental.currentorder.model.data.V4OrderOperationData;

import java.util.List;

/**
 * Card of the order's operation records: one row per action, its name and its time.
 */
public class RentalOrderActionInfoHolder extends ContentViewHolder {

    private List<BaseSlideListItemData> dataList;
    private Context context;
    private LinearLayout actionLayout;

    public RentalOrderActionInfoHolder(View itemView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        actionLayout = (LinearLayout) itemView.findViewById(R.id.layout_order_rental_action_list);
    }

    @Override
    public void fillViewPage(int index) {
        V4OrderOperationData operationData = (V4OrderOperationData) dataList.get(index);
        actionLayout.removeAllViews();
        if (operationData.getActionList() == null) {
            return;
        }
        for (V4RentalCurrentOrderInfoData.Operation operation : operationData.getActionList()) {
            // Inflated without attaching, so the row gets layout parameters from actionLayout and
            // is added exactly once by addView.
            View row = LayoutInflater.from(context).inflate(R.layout.item_my_order_action_list, actionLayout, false);
            ((TextView) row.findViewById(R.id.content)).setText(operation.getActionName());
            ((TextView) row.findViewById(R.id.date)).setText(operation.getTime());
            actionLayout.addView(row);
        }
    }

    /**
     * The card has no click handling, and finish has nothing to release.
     */
    @Override
    public void bindClick(int index) {
    }

    @Override
    public void finish() {
    }
}
