/*
 * Hosts the user info screen. init sets the title and places a new UserInfoFragment in the
 * container view. It makes the back button record a back-click event and close the screen, then
 * logs a page-browse event. getFragment returns the fragment created in init, so it is null until
 * init has run.
 */
package com.brarolix.userinfomodule.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.fragment.UserInfoFragment;

@ResourceCode(code = "1004001000", autoBrowse = false)
@Route(value = "userInfoAction")
public class UserInfoActivity extends PrilaNexBase {
    private UserInfoFragment userInfoFragment;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.user_info_title));

        userInfoFragment = new UserInfoFragment();
        FragmentUtil.setFragment(this, userInfoFragment, R.id.container);

        leftBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataGrabHandler.getInstance().clickBackDataGrabForUserInfo(UserInfoActivity.this);
                        // The back-click event is reported before finish(), while this activity is
                        // still a usable context for the handler.
                        finish();
                    }
                }
        );
        DataGrabHandler.getInstance().uploadGrowing(this, "my_info_browse", "");

    }

    public UserInfoFragment getFragment() {
        return userInfoFragment;
    }
}
