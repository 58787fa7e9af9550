/*
 * Shows the more-information screen: init sets the title, places a MoreFragment in the container
 * and reports the more_info_browse event. toLogin passes a page name on to the shared login jump.
 */
package com.rental.popularize.activity;

import com.chenenyu.router.annotation.Route;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.R;
import com.rental.popularize.fragment.MoreFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.utils.FragmentUtil;

/**
 * <b>功能描述：</b>更多信息<br>
 * <p>
 */
@Route("moreAction")
public class MoreActivity extends JStructsBase {


    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.more_title));
        MoreFragment moreFragment = new MoreFragment();
        FragmentUtil.setFragment(this, moreFragment, R.id.container);
        DataGrabHandler.getInstance().uploadGrowing(MoreActivity.this, "more_info_browse", "");
    }

    /** Opens the login screen; after logging in the user is taken to the page named. */
    public void toLogin(String pageName) {
        LandingJumpActionUtils.jumpToLoginAction(this, pageName);
    }
}
