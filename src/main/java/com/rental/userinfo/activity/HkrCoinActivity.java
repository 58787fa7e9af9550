/*
 * Sets the title and copies the coin_count string extra from the launching intent into
 * HkrCoinFragment's arguments. It then shows the fragment in the container and reports a
 * coin_browse event.
 */
package com.rental.userinfo.activity;

import android.os.Bundle;

import com.brarolix.userinfo.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;
import com.rental.userinfo.fragment.HkrCoinFragment;

public class HkrCoinActivity extends JStructsBase {
    /**
     * One key serves both the incoming intent extra and the fragment's argument bundle.
     */
    public static final String COIN_COUNT = "coin_count";

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.user_info_coin));
        HkrCoinFragment hkrCoinFragment = new HkrCoinFragment();
        Bundle p_bundle = new Bundle();
        p_bundle.putString(COIN_COUNT, getIntent().getStringExtra(COIN_COUNT));
        FragmentUtil.setFragment(this, hkrCoinFragment, R.id.container, p_bundle);
        DataGrabHandler.getInstance().uploadGrowing(HkrCoinActivity.this, "coin_browse", "");
    }
}
