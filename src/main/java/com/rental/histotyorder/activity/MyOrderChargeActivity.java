/*
 * Shows one charging order's detail by passing the order type and id from the intent into a
 * MyOrderChargeFragment placed in the container view.
 */
package com.rental.histotyorder.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rental.histotyorder.R;
import com.rental.histotyorder.fragment.MyOrderChargeFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

public class MyOrderChargeActivity extends JStructsBase{
    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.order_detail));
        Intent intent = getIntent();
        // A missing order type becomes Integer.MAX_VALUE and is passed on unchanged in the bundle.
        int orderType = intent.getIntExtra("order_type", Integer.MAX_VALUE);
        String orderId = intent.getStringExtra("his_order_id");
        MyOrderChargeFragment fragment = new MyOrderChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        bundle.putString("his_order_id", orderId);
        fragment.setArguments(bundle);
        FragmentUtil.setFragment(MyOrderChargeActivity.this, fragment, R.id.container);
    }
}
