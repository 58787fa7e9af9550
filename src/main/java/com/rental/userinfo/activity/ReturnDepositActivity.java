/*
 * Hosts ReturnDepositFragment in the base container. It copies the USER_ID, DEPOSI_VALUE and
 * DEPOSI_STATUS extras from the launching intent into the fragment's arguments under the same
 * keys.
 */
package com.rental.userinfo.activity;

import android.os.Bundle;

import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;
import com.rental.userinfo.R;
import com.rental.userinfo.fragment.ReturnDepositFragment;

public class ReturnDepositActivity extends JStructsBase {


    public static final String USER_ID = "user_Id";
    public final static String DEPOSI_VALUE = "deposi_value";
    public final static String DEPOSI_STATUS = "deposi_status";
    private static final int DEFAULT_STATUS = 8;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.return_deposi));

        ReturnDepositFragment returnDepositFragment = new ReturnDepositFragment();

        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, getIntent().getStringExtra(USER_ID));
        bundle.putString(DEPOSI_VALUE, getIntent().getStringExtra(DEPOSI_VALUE));
        // A missing status falls back to DEFAULT_STATUS, 8, while absent string extras pass
        // through as null.
        bundle.putInt(DEPOSI_STATUS, getIntent().getIntExtra(DEPOSI_STATUS, DEFAULT_STATUS));

        FragmentUtil.setFragment(this, returnDepositFragment, R.id.container, bundle);
    }
}
