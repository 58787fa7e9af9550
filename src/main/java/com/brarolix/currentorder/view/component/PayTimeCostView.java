/*
 * Shows a time cost total, prefixed with the ￥ sign, above a list of time slots, built the same
 * way as the mileage view. Each constructor stores the context and calls init. init inflates the
 * layout, creates the adapter and binds the child views that fillData later fills.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevio.netmodule.bean.order.TimeSlotList;
import com.prilanex.theme.utils.ListViewUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.adapter.TimeCostListAdapter;

import java.util.List;

public class PayTimeCostView extends LinearLayout {
    private Context context;
    private TextView tvTimeCostMoney;
    private ImageView ivTimeTriangleView;
    private TimeCostListAdapter adapter;
    private ListView lvTimeCost;

    public PayTimeCostView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PayTimeCostView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PayTimeCostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with attachToRoot true must come before initView, because its findViewById
        // calls search the children of this view.
        LayoutInflater.from(context).inflate(R.layout.rentalorder_pay_include_time_cost, this, true);
        adapter = new TimeCostListAdapter(context);
        initView();
    }

    private void initView() {
        tvTimeCostMoney = (TextView) findViewById(R.id.tvTimeCostMoney);
        ivTimeTriangleView = (ImageView) findViewById(R.id.ivTimeTriangleView);
        lvTimeCost = (ListView) findViewById(R.id.lvTimeCost);
    }

    /**
     * Unlike the mileage view, the row height helper runs only in the non-empty branch, after the
     * list is made visible. An empty list is hidden without it. A null list throws at isEmpty.
     */
    public void fillData(String amountPrice, List<TimeSlotList> list) {
        tvTimeCostMoney.setText("￥" + amountPrice);
        lvTimeCost.setFocusableInTouchMode(false);
        lvTimeCost.setFocusable(false);
        lvTimeCost.setAdapter(adapter);
        adapter.setData(list);

        // Visibility is set both ways on every call, so the view can be refilled with empty and
        // non-empty lists in any order.
        if (list.isEmpty()) {
            ivTimeTriangleView.setVisibility(View.GONE);
            lvTimeCost.setVisibility(View.GONE);
        }else {
            ivTimeTriangleView.setVisibility(View.VISIBLE);
            lvTimeCost.setVisibility(View.VISIBLE);
            new ListViewUtil().setListViewHeightBasedOnChildren(lvTimeCost);
        }
    }
}
