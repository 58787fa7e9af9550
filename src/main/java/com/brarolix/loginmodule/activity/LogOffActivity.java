/*
 * Opens the account cancellation screen: it sets the title and places a log-off fragment in the
 * container, wired with a view object built from this activity and its fragment manager.
 */
package com.brarolix.loginmodule.activity;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.loginmodule.R;
import com.brarolix.loginmodule.fragment.LogOffFragment;
import com.brarolix.loginmodule.view.data.LogOffViewImpl;

@Route("logOffAction")
@ResourceCode(code = "1020001000")
public class LogOffActivity extends PrilaNexBase {


    @Override
    protected void init() {

        title.setText("注销账号");
        FragmentUtil.setFragment(this,new LogOffFragment().setLogOffView(new LogOffViewImpl().setActivity(this)
                .setFragmentManager(getSupportFragmentManager()).build()), R.id.container);
    }
}
