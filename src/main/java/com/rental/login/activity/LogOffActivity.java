/*
 * Hosts the account-deletion screen: init titles the page and places a LogOffFragment into
 * R.id.container.
 */
package com.rental.login.activity;

import com.chenenyu.router.annotation.Route;
import com.rental.login.R;
import com.rental.login.fragment.LogOffFragment;
import com.rental.login.view.data.LogOffViewImpl;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

/**
 * 注销账号
 */
@Route(value = "logOffAction")
public class LogOffActivity extends JStructsBase {
    @Override
    protected void init() {
        title.setText("注销账号");
        // The fragment gets a LogOffViewImpl built from this activity and its support fragment
        // manager before it is placed in the container.
        FragmentUtil.setFragment(this,new LogOffFragment()
                .setLogOffView(new LogOffViewImpl()
                        .setActivity(this)
                        .setFragmentManager(getSupportFragmentManager()).build()), R.id.container);
    }


}
