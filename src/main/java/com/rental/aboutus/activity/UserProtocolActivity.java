/*
 * Screen registered under the router path userProtocol that sets its title from a string resource
 * and places a UserProtocolFragment into the base layout's container view.
 */
package com.rental.aboutus.activity;

import com.chenenyu.router.annotation.Route;
import com.rental.aboutus.R;
import com.rental.aboutus.fragment.UserProtocolFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

@Route(value = {"userProtocol"})
public class UserProtocolActivity extends JStructsBase {

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.aboutus_userprotocol));
        FragmentUtil.setFragment(this,new UserProtocolFragment(),R.id.container);
    }
}
