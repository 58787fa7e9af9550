/*
 * Router-registered screen "clauseAction" that sets its title to the clause-content string and
 * shows a ClauseFragment in the base layout's container.
 */
package com.rental.buyvehicle.activity;

import android.support.v4.app.FragmentTransaction;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.buyvehicle.R;
import com.rental.buyvehicle.fragment.ClauseFragment;
import com.rental.theme.activity.JStructsBase;

@Route("clauseAction")
public class ClauseActivity extends JStructsBase {


    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.buyvehicle_clause_content));
       initFragment();
    }


    private void initFragment(){
        ClauseFragment fragment=new ClauseFragment();
        // Skips the transaction when the activity is already finishing.
        if(!isFinishing()){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            int container = R.id.container;
            // transaction.replace is evaluated as an argument before VdsAgent runs, so the replace
            // happens while GrowingIO also sees the fragment.
            VdsAgent.onFragmentTransactionReplace(transaction, container, fragment, transaction.replace(container, fragment));
            // Allowing state loss avoids an IllegalStateException if the state was already saved,
            // but then the replace is not restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
