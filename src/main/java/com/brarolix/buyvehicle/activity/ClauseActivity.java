/*
 * Shows the clause screen: init sets the title from a string resource, then places a
 * ClauseFragment into the container view, and that fragment shows the clause page with agree and
 * refuse buttons.
 */
package com.brarolix.buyvehicle.activity;

import android.support.v4.app.FragmentTransaction;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.buyvehicle.R;
import com.brarolix.buyvehicle.fragment.ClauseFragment;

@Route("clauseAction")
public class ClauseActivity extends PrilaNexBase {


    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.buyvehicle_clause_content));
        initFragment();
    }

    private void initFragment() {
        ClauseFragment clauseFragment = new ClauseFragment();
        // Skips the transaction when the activity is already finishing, so no fragment is attached
        // to a closing screen.
        if (!isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            int containerId = R.id.container;
            // The replace call is evaluated as the fourth argument, so the fragment swap is queued
            // first and VdsAgent receives the transaction that replace returns.
            VdsAgent.onFragmentTransactionReplace(fragmentTransaction, containerId, clauseFragment,
                    fragmentTransaction.replace(containerId, clauseFragment));
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved, at the cost of the change not being restored with that state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

}
