/*
 * Opens the HKR coin screen. It places an HkrCoinFragment in the base container, passes on the
 * coin count string from the launching intent, and reports a browse event.
 */
package com.brarolix.userinfomodule.activity;

import android.os.Bundle;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.fragment.HkrCoinFragment;

/**
 * HKR币页面
 */
@ResourceCode(code = "1012001000")
public class HkrCoinActivity extends PrilaNexBase {
    /**
     * The same key is read from the launching intent and written into the fragment's arguments, so
     * callers must use it to pass the count.
     */
    public static final String COIN_COUNT = "coin_count";

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.user_info_coin));
        HkrCoinFragment hkrCoinFragment = new HkrCoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COIN_COUNT, getIntent().getStringExtra(COIN_COUNT));
        FragmentUtil.setFragment(this, hkrCoinFragment, R.id.container, bundle);
        //埋点
        DataGrabHandler.getInstance().uploadGrowing(this,"coin_browse","");
    }
}
