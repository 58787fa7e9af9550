/*
 * Sets the peccancy title and places a PeccancyFragment in the base container with no arguments.
 * The activity does nothing else.
 */
package com.brarolix.userinfomodule.activity;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.fragment.PeccancyFragment;

/**
 * 违章页面
 */
@Route("peccancy")
@ResourceCode(code = "1023002000")
public class PeccancyActivity extends PrilaNexBase {
    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.peccancy));
        PeccancyFragment peccancyFragment = new PeccancyFragment();
        FragmentUtil.setFragment(this, peccancyFragment, R.id.container);
    }
}
