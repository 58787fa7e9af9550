/*
 * Hosts MyBalanceFragment under the balance title and reports page views and back clicks to
 * DataGrabHandler. A new intent delivered to an existing instance reloads the fragment's data
 * rather than showing another page.
 */
package com.rental.personal.activity;

import android.content.Intent;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.fragment.MyBalanceFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

@Route("myBalanceAction")
public class MyBalanceActivity extends JStructsBase {

    private MyBalanceFragment myBalanceFragment;

    @Override
    protected void init() {
        // Kept in a field because onNewIntent calls refreshData on this same fragment.
        myBalanceFragment = new MyBalanceFragment();
        FragmentUtil.setFragment(this, myBalanceFragment, R.id.container);

        title.setText(getResources().getString(R.string.str_balance));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().clickBackActionForMyBalancePageDataGrab(MyBalanceActivity.this);
                finish();
            }
        });
        DataGrabHandler.getInstance().uploadGrowing(this, "account_browse", "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        myBalanceFragment.refreshData();
    }

    /**
     * Every finish, from the back button or any other caller, sends this event. The back button
     * therefore records two events: its own click and this one.
     */
    @Override
    public void finish() {
        DataGrabHandler.getInstance().clickBalanceBackActionDataGrab();
        super.finish();
    }
}
