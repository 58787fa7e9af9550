/*
 * Hosts the rental-and-sale clause screen. The base class calls init, which puts a new
 * RentalAndSaleApplyClauseFragment into R.id.container. setTitle lets the fragment change the base
 * class's title view.
 */
package com.rental.increment.activity;

import android.support.v4.app.FragmentTransaction;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.increment.R;
import com.rental.increment.fragment.RentalAndSaleApplyClauseFragment;
import com.rental.theme.activity.JStructsBase;

@Route("rentalAndSaleApplyClauseAction")
public class RentalAndSaleApplyClauseActivity extends JStructsBase {

    @Override
    protected void init() {
        setFragmentManager();
    }

    public void setTitle(String title_str) {
        this.title.setText(title_str);
    }

    private void setFragmentManager() {
        RentalAndSaleApplyClauseFragment frag = new RentalAndSaleApplyClauseFragment();
        // Skips the transaction when the activity is already finishing.
        if (!RentalAndSaleApplyClauseActivity.this.isFinishing()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The VdsAgent wrapper receives the result of ft.replace, and that argument is what
            // actually performs the replace.
            VdsAgent.onFragmentTransactionReplace(ft, R.id.container, frag, ft.replace(R.id.container, frag));
            // commitAllowingStateLoss does not throw after state is saved, but the replace may
            // then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }
}
