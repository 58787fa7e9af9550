/*
 * Hosts the charge-order detail: init copies the order type and id from the launching intent into
 * a new fragment's arguments and places that fragment in the container.
 */
package com.brarolix.histotyorder.activity;

import android.os.Bundle;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.fragment.MyOrderChargeFragment;

public class MyOrderChargeActivity extends PrilaNexBase {

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.order_detail));

        // Defaults to Integer.MAX_VALUE when the caller passes no order type.
        int orderType = getIntent().getIntExtra("order_type", Integer.MAX_VALUE);
        String orderId = getIntent().getStringExtra("his_order_id");

        MyOrderChargeFragment chargeFragment = new MyOrderChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        bundle.putString("his_order_id", orderId);
        chargeFragment.setArguments(bundle);

        FragmentUtil.setFragment(this, chargeFragment, R.id.container);
    }
}
