package com.brarolix.aboutus.activity;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.aboutus.R;
import com.brarolix.aboutus.fragment.UserProtocolFragment;

@Route(value = "userProtocol")
public class UserProtocolActivity extends PrilaNexBase {

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.aboutus_userprotocol));
        // The fragment supplies all of this screen's content; this activity only sets the title.
        FragmentUtil.setFragment(this, new UserProtocolFragment(), R.id.container);
    }
}
