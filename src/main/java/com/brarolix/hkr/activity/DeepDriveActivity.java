/*
 * Hosts DeepDriveFragment in the container once JStructsBase calls init. Every finish opens
 * "mainWindow" with from_book_order_pay set to "used_cost".
 */
package com.brarolix.hkr.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.brarolix.hkr.R;
import com.brarolix.hkr.fragment.DeepDriveFragment;
import com.rental.theme.activity.JStructsBase;

@Route("deepDrive")
public class DeepDriveActivity extends JStructsBase {

    @Override
    protected void init() {
        setFragmentManager();
    }
    public void setTitle(String str) {
        title.setText(str);
    }

    private void setFragmentManager() {
        DeepDriveFragment deepDriveFragment= new DeepDriveFragment();
        // The fragment is not added once the activity is finishing. commitAllowingStateLoss still
        // commits after state has been saved.
        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, deepDriveFragment).commitAllowingStateLoss();


        }
    }

    @Override
    public void finish() {
        super.finish();
        Bundle bundle = new Bundle();
        bundle.putString("from_book_order_pay","used_cost");
        Router.build("mainWindow").with(bundle).go(DeepDriveActivity.this);
    }
}
