/*
 * Hosts a ShareCarMapFragment in map_container and passes it the launching intent's extras as its
 * arguments. The screen's views are bound through a ShareCarMapViewHolder, which other code gets
 * from getViewHolder. Back handling and finishing are handed to the fragment. A back press calls
 * backPoint then backCheck and never calls super, so the fragment decides whether to leave. finish
 * also resets the fragment's state.
 */
package com.brarolix.hkr.activity.sharecar;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.brarolix.hkr.binding.ShareCarMapViewBinding;
import com.brarolix.hkr.fragment.ShareCarMapFragment;
import com.brarolix.hkr.holder.ShareCarMapViewHolder;
import com.rental.theme.activity.JStructsBase;

/**
 * 发单地图
 */
@Route("shareCarMapActivity")
public class ShareCarMapActivity extends JStructsBase {

    /**
     * Set during init by setMapFragment; onBackPressed and finish both rely on it being set.
     */
    ShareCarMapFragment mShareCarPassengerFragment;
    private ShareCarMapViewHolder mShareCarMapViewHolder;

    @Override protected void init() {
        // The holder is created before the binding so that the binding can fill it.
        mShareCarMapViewHolder = new ShareCarMapViewHolder();
        Bundle extras = getIntent().getExtras();
        initViews();
        setMapFragment(extras);
    }

    private void initViews() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binds this activity's views into the holder that getViewHolder hands out.
        new ShareCarMapViewBinding().build(this).holder(mShareCarMapViewHolder).init();
    }

    private void setMapFragment(Bundle extras) {
        mShareCarPassengerFragment = new ShareCarMapFragment();
        mShareCarPassengerFragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.map_container, mShareCarPassengerFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.map_container, mShareCarPassengerFragment, replaceTransaction);
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // accepting that the change may be lost if the activity is restored.
        replaceTransaction.commitAllowingStateLoss();
    }

    public ShareCarMapViewHolder getViewHolder() {
        return mShareCarMapViewHolder;
    }

    @Override public void onBackPressed() {
        // super is not called, so the back key never closes the screen by itself.
        mShareCarPassengerFragment.backPoint();
        mShareCarPassengerFragment.backCheck();
    }

    @Override public void finish() {
        super.finish();
        mShareCarPassengerFragment.resetAllStatus();
    }
}
