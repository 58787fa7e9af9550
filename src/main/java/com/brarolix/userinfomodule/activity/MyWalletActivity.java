/*
 * Hosts the wallet screen inside a MyWalletFragment. The deposit, balance, HKR coin and user id
 * strings from the launching intent are passed on as fragment arguments. A CloseWalletObserver is
 * subscribed to close-wallet events on the RxBus, and the left button reports a back click before
 * finishing. The public request methods only delegate to the fragment, and onDestroy drops the
 * subscription and clears sticky bus events.
 */
package com.brarolix.userinfomodule.activity;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.event.CloseWalletEvent;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.event.CloseWalletObserver;
import com.brarolix.userinfomodule.fragment.MyWalletFragment;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 优惠券，押金，HKR币，余额的页面包含activity和fragment
 */
@Route("myWallet")
@ResourceCode(code = "1014001000")
public class MyWalletActivity extends PrilaNexBase {
    private MyWalletFragment myWalletFragment;
    private Subscription closeWalletSubscription;
    /**
     * Callers must put extras under these exact names, since the same strings are used both to
     * read the intent and to build the fragment bundle.
     */
    public static final String DEPOSIT = "deposi";
    public static final String BALANCE = "balance";
    public static final String HKR_COIN = "hkr_coin";
    public static final String USER_ID = "user_Id";

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.user_info_wallet));
        myWalletFragment = new MyWalletFragment();

        Bundle bundle = new Bundle();
        bundle.putString(DEPOSIT, getIntent().getStringExtra(DEPOSIT));
        bundle.putString(BALANCE, getIntent().getStringExtra(BALANCE));
        bundle.putString(HKR_COIN, getIntent().getStringExtra(HKR_COIN));
        bundle.putString(USER_ID, getIntent().getStringExtra(USER_ID));
        FragmentUtil.setFragment(this, myWalletFragment, R.id.container, bundle);

        // The subscription is kept so onDestroy can unsubscribe it; the observer is handed this
        // activity.
        closeWalletSubscription = RxBus.getInstance().toObserverable(CloseWalletEvent.class).
                subscribe(new CloseWalletObserver(this));
        initEvent();
        //埋点
        DataGrabHandler.getInstance().uploadGrowing(this,"my_wallet_browse","");
    }

    private void initEvent() {
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                DataGrabHandler.getInstance().clickMyWalletPageBack(MyWalletActivity.this);
                finish();
            }
        });
    }

    /**
     * These delegates are valid only after init, because the fragment is created there and is null
     * before.
     */
    public void requestDeposi(String amout) {
        myWalletFragment.requestDeposi(amout);
    }

    public void requestBanlanceAndHkrCoin() {
        myWalletFragment.requestBanlanceAndHkrCoin();
    }

    public void requestCouponAccount() {
        myWalletFragment.requestCouponAccount();
    }

    @Override
    protected void onDestroy() {
        if (closeWalletSubscription != null) {
            closeWalletSubscription.unsubscribe();
        }
        // Clears all sticky events on the shared bus, not only those this screen used.
        RxBus.getInstance().removeAllStickyEvents();
        super.onDestroy();
    }
}
