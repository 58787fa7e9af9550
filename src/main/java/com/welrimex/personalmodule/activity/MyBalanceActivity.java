/*
 * Hosts MyBalanceFragment with the balance title and a back button that logs its click and then
 * finishes. A new intent delivered to an existing instance refreshes the fragment's data instead
 * of building a new fragment. Every finish, including the one from the back button, also logs a
 * balance back action.
 */
package com.welrimex.personalmodule.activity;

import android.content.Intent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.fragment.MyBalanceFragment;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

/**
 * @类名：MyBalanceActivity
 * @描述：我的余额
 */
@Route("myBalanceAction")
@ResourceCode(code = "1011001000", autoBrowse = false)
public class MyBalanceActivity extends PrilaNexBase {

    private MyBalanceFragment myBalanceFragment;

    @Override
    protected void init() {
        myBalanceFragment = new MyBalanceFragment();
        FragmentUtil.setFragment(this, myBalanceFragment, R.id.container);
        title.setText(getResources().getString(R.string.str_balance));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataGrabHandler.getInstance().clickBackActionForMyBalancePageDataGrab(MyBalanceActivity.this);
                finish();
            }
        });
        // Records a browse event for the account page each time init runs.
        DataGrabHandler.getInstance().uploadGrowing(this, "account_browse", "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // This relies on init having already created myBalanceFragment.
        super.onNewIntent(intent);
        myBalanceFragment.refreshData();
    }

    @Override
    public void finish() {
        // Runs on every finish path, so the back button produces two log calls: its own click
        // event and this one.
        DataGrabHandler.getInstance().clickBalanceBackActionDataGrab();
        super.finish();
    }
}
