/*
 * Shows a mileage cost total, prefixed with the ￥ sign, above a list of mileage cost details. Each
 * constructor stores the context and calls init. init inflates the layout into this view, creates
 * the adapter and then looks up the child views. fillData relies on those fields, so it only works
 * after construction has finished.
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

import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.prilanex.theme.utils.ListViewUtil;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.adapter.MileageCostListAdapter;

import java.util.List;

public class PayMileageCostView extends LinearLayout {
    private Context context;
    private TextView tvMileageCostMoney;
    private ImageView ivMileageTriangleView;
    private MileageCostListAdapter adapter;
    private ListView lvMileageCost;

    public PayMileageCostView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PayMileageCostView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PayMileageCostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Attaching with true makes this LinearLayout the parent of the inflated children, which
        // is what lets findViewById in initView find them.
        LayoutInflater.from(context).inflate(R.layout.rentalorder_pay_include_mileage_cost, this, true);
        adapter = new MileageCostListAdapter(context);
        initView();
    }

    private void initView() {
        tvMileageCostMoney = (TextView) findViewById(R.id.tvMileageCostMoney);
        ivMileageTriangleView = (ImageView) findViewById(R.id.ivMileageTriangleView);
        lvMileageCost = (ListView) findViewById(R.id.lvMileageCost);
    }

    /**
     * amountPrice is shown exactly as given, with no formatting. list is dereferenced by isEmpty
     * below, so a null list throws.
     */
    public void fillData(String amountPrice, List<MileageCostDetail> list) {
        tvMileageCostMoney.setText("￥" + amountPrice);
        lvMileageCost.setFocusableInTouchMode(false);
        lvMileageCost.setFocusable(false);
        lvMileageCost.setAdapter(adapter);
        adapter.setData(list);
        // The helper runs after setData so it sees the new rows. Here it runs before the empty
        // check, so it also runs for a list that is then hidden.
        new ListViewUtil().setListViewHeightBasedOnChildren(lvMileageCost);

        // Both branches set visibility, so a reused view recovers from an earlier empty fill. An
        // empty list hides the triangle and the list and leaves only the total.
        if (list.isEmpty()) {
            ivMileageTriangleView.setVisibility(View.GONE);
            lvMileageCost.setVisibility(View.GONE);
        }else {
            ivMileageTriangleView.setVisibility(View.VISIBLE);
            lvMileageCost.setVisibility(View.VISIBLE);
        }
    }
}
