package com.rental.histotyorder.adapter;

import android.content.Context;

import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;

/**
 * Lists a rental order's operations (V4 data): the time (or value) beside the operation name.
 */
public class V4MyOrderActionListAdapter
        extends OrderActionListAdapter<V4RentalCurrentOrderInfoData.Operation> {

    public V4MyOrderActionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTime(V4RentalCurrentOrderInfoData.Operation item) {
        return item.getTime();
    }

    @Override
    protected String getActionName(V4RentalCurrentOrderInfoData.Operation item) {
        return item.getActionName();
    }
}
