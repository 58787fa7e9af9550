/*
 * Custom LinearLayout that inflates the order action-record layout into itself and lists
 * ActionListBean items. Each constructor inflates the layout, creates the adapter and finds the
 * ListView. fillData can then bind the adapter, hand it the data and resize the list to fit its
 * rows.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.prilanex.theme.utils.ListViewUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.adapter.ActionListOrderAdapter;

import java.util.List;

/**
 * 操作记录
 */
public class OrderActionListView extends LinearLayout {

    private Context context;
    private ListView lvActionList;
    private ActionListOrderAdapter adapter;

    public OrderActionListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OrderActionListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OrderActionListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rental_order_include_action_list, this, true);

        adapter = new ActionListOrderAdapter(context);
        initView();
    }

    private void initView() {
        lvActionList = (ListView) findViewById(R.id.lvActionList);
    }

    public void fillData(List<ActionListBean> actionList) {
        // Focus is turned off on the list before binding, and the height is computed from the
        // children only after setData, so it covers the new rows.
        lvActionList.setFocusableInTouchMode(false);
        lvActionList.setFocusable(false);
        lvActionList.setAdapter(adapter);
        adapter.setData(actionList);

        new ListViewUtil().setListViewHeightBasedOnChildren(lvActionList);

    }
}
