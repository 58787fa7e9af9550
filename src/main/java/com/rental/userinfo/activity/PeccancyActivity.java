/*
 * Shows the violation list screen: sets the title from a string resource and puts a new
 * PeccancyFragment, with no arguments, into the container.
 */
package com.rental.userinfo.activity;

import com.chenenyu.router.annotation.Route;
import com.brarolix.userinfo.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;
import com.rental.userinfo.fragment.PeccancyFragment;

@Route(value = "peccancy")
public class PeccancyActivity extends JStructsBase {
    @Override
    protected void init()
    {
        title.setText(getResources().getString(R.string.peccancy));

        FragmentUtil.setFragment(this, new PeccancyFragment(), R.id.container);
    }

}
