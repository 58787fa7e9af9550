package com.rental.histotyorder.adapter;

import android.content.Context;

import com.soltevio.netmodule.bean.order.ActionListBean;

/**
 * Lists an order's actions: the time (or value) beside the action name.
 */
public class MyOrderActionListAdapter extends OrderActionListAdapter<ActionListBean> {

    public MyOrderActionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getTime(ActionListBean item) {
        return item.getTime();
    }

    @Override
    protected String getActionName(ActionListBean item) {
        return item.getActionName();
    }
}
