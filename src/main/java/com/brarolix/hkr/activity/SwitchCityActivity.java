/*
 * City-switch screen on the "switchCity" route: init sets the title text, then puts a new
 * SwitchCityFragment into R.id.container.
 */
package com.brarolix.hkr.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.brarolix.hkr.fragment.SwitchCityFragment;
import com.rental.theme.activity.JStructsBase;

@Route("switchCity")
public class SwitchCityActivity extends JStructsBase {
    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.switch_city_title));
        setFragmentManager();
    }

    /**
     *  切换城市Fragment
     */
    private void setFragmentManager() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        SwitchCityFragment switchCityFragment = new SwitchCityFragment();

        // replace is evaluated as an argument, so the transaction already holds the replacement
        // when VdsAgent receives it.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, switchCityFragment,
                transaction.replace(R.id.container, switchCityFragment));

        // commitAllowingStateLoss lets the commit proceed even after the activity's state was
        // saved, though the change is lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

}
