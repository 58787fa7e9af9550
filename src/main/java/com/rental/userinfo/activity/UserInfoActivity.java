/*
 * Hosts the user-info screen. init sets the title, places a UserInfoFragment in the container
 * through FragmentUtil, and sends a browse tracking event. The back button sends its own tracking
 * event before finishing, and getFragment exposes the hosted fragment to other code.
 */
package com.rental.userinfo.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.userinfo.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;
import com.rental.userinfo.fragment.UserInfoFragment;

@Route(value = "userInfoAction")
public class UserInfoActivity extends JStructsBase {


    private UserInfoFragment userInfoFragment;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.user_info_title));

        // The field keeps the same fragment instance that was placed, so getFragment returns it;
        // it is null until init runs.
        userInfoFragment = new UserInfoFragment();
        FragmentUtil.setFragment(this, userInfoFragment, R.id.container);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The back-click tracking event is sent before finish so that it still has this
                // activity as context.
                DataGrabHandler.getInstance().clickBackDataGrabForUserInfo(UserInfoActivity.this);
                finish();
            }
        });
        //埋点
        DataGrabHandler.getInstance().uploadGrowing(this, "my_info_browse", "");
    }

    public UserInfoFragment getFragment(){
        return userInfoFragment;
    }
}
