/*
 * Hosts the wallet screen by placing a MyWalletFragment in the container and passing it four
 * string extras copied from the launching intent under the same keys. The requestDeposi,
 * requestBanlanceAndHkrCoin and requestCouponAccount methods forward straight to that fragment.
 * The activity also subscribes on EventBus to a close event and records browse and back-click
 * analytics; registration in init is paired with unregistration in onDestroy.
 */
package com.rental.userinfo.activity;

import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.brarolix.userinfo.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.CloseWalletEvent;
import com.rental.theme.utils.FragmentUtil;
import com.rental.userinfo.fragment.MyWalletFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@Route(value = "myWallet")
public class MyWalletActivity extends JStructsBase {

    public static final String DEPOSIT = "deposi";
    public static final String BALANCE = "balance";
    public static final String HKR_COIN = "hkr_coin";
    public static final String USER_ID = "user_Id";

    /**
     * Created in init; the forwarding methods below use it, so they must not be called before init
     * has run.
     */
    private MyWalletFragment myWalletFragment;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.user_info_wallet));

        myWalletFragment = new MyWalletFragment();

        Bundle bundle = new Bundle();
        // An extra missing from the intent comes back as null and is stored as null in the bundle.
        bundle.putString(DEPOSIT, getIntent().getStringExtra(DEPOSIT));
        bundle.putString(BALANCE, getIntent().getStringExtra(BALANCE));
        bundle.putString(HKR_COIN, getIntent().getStringExtra(HKR_COIN));
        bundle.putString(USER_ID, getIntent().getStringExtra(USER_ID));
        FragmentUtil.setFragment(this, myWalletFragment, R.id.container, bundle);
        EventBus.getDefault().register(this);
        initEvent();

        DataGrabHandler.getInstance().uploadGrowing(this,"my_wallet_browse","");
    }

    /**
     * Sticky, so a close event posted before init registered this activity is still delivered once
     * it registers; an event whose isClosePage is false leaves the page open.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeWalletEvent(CloseWalletEvent event){
        if (event.isClosePage()){
            finish();
        }
    }

    private void initEvent() {
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The back-click analytics call runs before finish so it still has a live
                // activity.
                DataGrabHandler.getInstance().clickMyWalletPageBack(MyWalletActivity.this);
                MyWalletActivity.this.finish();
            }
        });
    }

    public void requestDeposi(String type){
        myWalletFragment.requestDeposi(type);
    }

    public void requestBanlanceAndHkrCoin(){
        myWalletFragment.requestBanlanceAndHkrCoin();
    }

    public void requestCouponAccount(){
        myWalletFragment.requestCouponAccount();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
