/*
 * Shows the more screen routed as moreAction: it sets the title from resources, places a
 * MoreFragment in the container view, and reports a more_info_browse event through DataGrabHandler
 * each time init runs.
 */
package com.brarolix.helpcenter.activity;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.helpcenter.R;
import com.brarolix.helpcenter.fragment.MoreFragment;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

@Route(value = "moreAction")
@ResourceCode(code = "1005001000")
public class MoreActivity extends PrilaNexBase{
    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.more_title));
        MoreFragment moreFragment = new MoreFragment();
        FragmentUtil.setFragment(this,moreFragment, R.id.container);
        DataGrabHandler.getInstance().uploadGrowing(this,"more_info_browse", "");
    }

}
