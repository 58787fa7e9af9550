/*
 * Shows the coupon exchange history: sets the title text and hands a new
 * CouponExchangeHistoryFragment to CouponUtil.setFragment with the support fragment manager.
 */
package com.rental.coupon.activity;

import android.widget.TextView;

import com.rental.coupon.R;
import com.rental.coupon.fragment.CouponExchangeHistoryFragment;
import com.rental.coupon.util.CouponUtil;
import com.rental.theme.activity.JStructsBase;

public class CouponExchangeHistoryActivity extends JStructsBase {


    private CouponExchangeHistoryFragment fragment;

    /**
     * Overrides JStructsBase.init and delegates all setup to initData.
     */
    @Override
    protected void init() {
        initData();
    }


    protected void initData() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.exchange_history));
        fragment = new CouponExchangeHistoryFragment();
        CouponUtil.setFragment(this, fragment, getSupportFragmentManager());
    }
}
