/*
 * Shows the invite-sharing screen: it places a P2pShareFragment, handed the base layout's room
 * view, in the container and reports the invite_browse event.
 */
package com.rental.popularize.activity;

import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.R;
import com.rental.popularize.fragment.P2pShareFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;

@Route("p2pShare")
public class P2pShareActivity extends JStructsBase {

    @Override
    protected void init() {
        title.setText(R.string.str_share);
        // Replaces the back button's handler so that a behavior event is uploaded before the
        // screen closes.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                uploadNativeBehavior("1007003002", 8, "", "");
                finish();
            }
        });
        P2pShareFragment p2pShareFragment = new P2pShareFragment().setContainer(room);
        FragmentUtil.setFragment(this, p2pShareFragment, R.id.container);
        DataGrabHandler.getInstance().uploadGrowing(P2pShareActivity.this, "invite_browse", "");
    }
}
