/*
 * Custom LinearLayout that inflates the branch-info layout and shows the pickup and return branch
 * names. Every constructor inflates the layout and looks up the views, so fillData can be called
 * right after construction.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.currentorder.R;

/**
 * 网点信息
 */
public class OrderBranchInfoView extends LinearLayout {

    private Context context;
    private TextView tvTakeCarBranch;
    private FrameLayout fmReturnBranch;
    private TextView tvReturnBranch;

    public OrderBranchInfoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OrderBranchInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OrderBranchInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rental_order_include_branch_info, this, true);

        initView();
    }

    private void initView() {
        tvTakeCarBranch = (TextView) findViewById(R.id.tvTakeCarBranch);
        fmReturnBranch = (FrameLayout) findViewById(R.id.fmReturnBranch);
        tvReturnBranch = (TextView) findViewById(R.id.tvReturnBranch);
    }

    public void fillData(String takeBranch, String returnBranch) {
        tvTakeCarBranch.setText(takeBranch);
        tvReturnBranch.setText(returnBranch);
        // Only an exactly empty string hides the return row; null is not equal to "" and leaves it
        // visible.
        int visibility = "".equals(returnBranch)?GONE:VISIBLE;
        fmReturnBranch.setVisibility(visibility);
        // Passes the same visibility to the GrowingIO agent after the view itself has been
        // changed.
        VdsAgent.onSetViewVisibility((View) fmReturnBranch, visibility);
    }
}
