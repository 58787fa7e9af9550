/*
 * Compound view that shows an order's pick-up and return branch names. Each constructor inflates
 * the layout into this view and looks up the three child views, so fillData can be called any time
 * after construction.
 */
package com.rental.currentorder.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;

public class OrderBranchInfoView extends LinearLayout {

    private Context context;
    private TextView tvTakeCarBranch;
    private FrameLayout fmReturnBranch;
    private TextView tvReturnBranch;

    public OrderBranchInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public OrderBranchInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OrderBranchInfoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.rental_order_include_branch_info, this, true);
        initView();
    }

    private void initView() {
        tvTakeCarBranch = (TextView) findViewById(R.id.tvTakeCarBranch);
        fmReturnBranch = (FrameLayout) findViewById(R.id.fmReturnBranch);
        tvReturnBranch = (TextView) findViewById(R.id.tvReturnBranch);
    }

    public void fillData(String takeCarBranch, String returnBranch) {
        tvTakeCarBranch.setText(takeCarBranch);
        tvReturnBranch.setText(returnBranch);
        // Only an exactly empty return name hides the return row; null fails the equals check and
        // leaves the row visible.
        int visibility = "".equals(returnBranch) ? View.GONE : View.VISIBLE;
        fmReturnBranch.setVisibility(visibility);
        // Each visibility change is also passed to VdsAgent.
        VdsAgent.onSetViewVisibility(fmReturnBranch, visibility);
    }
}
