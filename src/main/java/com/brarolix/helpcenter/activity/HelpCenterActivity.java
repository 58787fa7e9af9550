/*
 * Activity registered under the "helpCenter" action. It sets the title bar to the help-center
 * title and places a new HelpCenterFragment into the R.id.container view.
 */
package com.brarolix.helpcenter.activity;

import com.soltevio.framework.annotation.JAction;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.helpcenter.R;
import com.brarolix.helpcenter.fragment.HelpCenterFragment;

@JAction(value = "helpCenter")
public class HelpCenterActivity extends PrilaNexBase {

    @Override
    protected void init() {
        HelpCenterFragment fragment = new HelpCenterFragment();
        title.setText(getResources().getString(R.string.help_center_title));
        FragmentUtil.setFragment(HelpCenterActivity.this, fragment, R.id.container);
    }
}
