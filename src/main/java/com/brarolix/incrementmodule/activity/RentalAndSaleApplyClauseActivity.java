/*
 * Shows the rental-and-sale apply clause screen by putting a new RentalAndSaleApplyClauseFragment
 * into the container view when the activity initialises, and offers setTitle so a caller can
 * replace the header text.
 */
package com.brarolix.incrementmodule.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.incrementmodule.R;
import com.brarolix.incrementmodule.fragment.RentalAndSaleApplyClauseFragment;

@Route("rentalAndSaleApplyClauseAction")
public class RentalAndSaleApplyClauseActivity extends PrilaNexBase{
    @Override
    protected void init() {
        setFragmentManager();
    }

    public void setTitle(String title){
        this.title.setText(title);
    }

    private void setFragmentManager(){
        RentalAndSaleApplyClauseFragment rentalAndSaleApplyClauseFragment = new RentalAndSaleApplyClauseFragment();
        // The transaction is skipped once the activity is finishing, and commitAllowingStateLoss
        // lets the commit go through even after state was saved, at the cost that the replace may
        // not be restored.
        if(!isFinishing()){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace runs first as the argument, then VdsAgent receives the same transaction,
            // container id and fragment.
            VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.container, rentalAndSaleApplyClauseFragment,
                    fragmentTransaction.replace(R.id.container,rentalAndSaleApplyClauseFragment));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
