/*
 * Screen at router path advertise: it sets its title, places an AdvertiseFragment in the container
 * view and reports a browse event when opened.
 */
package com.brarolix.hkr.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.brarolix.hkr.fragment.AdvertiseFragment;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

@Route("advertise")
public class AdvertiseListActivity extends JStructsBase {

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.advertise));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The back button records a native behaviour event before closing the screen.
                uploadNativeBehavior("1007004002",8,"","");
                finish();
            }
        });

        FragmentUtil.setFragment(this, new AdvertiseFragment(), R.id.container);

        DataGrabHandler.getInstance().uploadGrowing(this,"promotion_list_browse","");

    }
}
