/*
 * Hosts the coupon-picking fragment and passes it the launch Intent's "fromPage", the offer flag
 * and, only when that flag is true, the offer payload, all as fragment arguments. init() registers
 * on EventBus, then inflates the view, then configures the title bar and fragment; onDestroy
 * unregisters. A RefreshDataEvent only sets a flag, and the next onResume consumes that flag once
 * and asks the fragment to reload coupons. showData and showNoData toggle the noData overlay,
 * which initView looks up.
 */
package com.rental.coupon.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.rental.coupon.R;
import com.rental.coupon.fragment.CouponSelectFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.event.RefreshDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(value = {"couponSelect"})
public class CouponSelectActivity extends JStructsBase {
    // One-shot flag: written by handlePayResult and cleared in onResume before the reload, so a
    // later resume without a new event does not reload again.
    private boolean refreshDataEnable = false;
    private CouponSelectFragment fragment;
    private FrameLayout noData;

    @Override
    protected void init() {
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    protected void initView() {
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        View.inflate(this, R.layout.view_coupon_select, container);

        noData = (FrameLayout) findViewById(R.id.noData);
    }

    protected void initData() {
        backBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(backBtn, View.GONE);
        ivBackArrow.setVisibility(View.VISIBLE);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reports the back-arrow click with fixed codes before the activity closes.
                uploadNativeBehavior("1015008000", "1015008002", 8, "", "");
                finish();
            }
        });

        fragment = new CouponSelectFragment();

       String fromPage = getIntent().getStringExtra("fromPage");
       // Defaults to false, so the serializable payload is read only when the caller set the flag.
       boolean haveCouponsOfferInfoEnable = getIntent().getBooleanExtra("haveCouponsOfferInfoEnable", false);
       CouponsOfferData.PayloadBean couponsOfferData = null;
       if (haveCouponsOfferInfoEnable) {
           couponsOfferData = (CouponsOfferData.PayloadBean)getIntent().getSerializableExtra("couponsOfferData");
       }

        Bundle bundle = new Bundle();
        bundle.putString("fromPage", fromPage);
        bundle.putBoolean("haveCouponsOfferInfoEnable", haveCouponsOfferInfoEnable);
        if (haveCouponsOfferInfoEnable) {
            bundle.putSerializable("couponsOfferData", couponsOfferData);
        }
        title.setText("优惠券");

        fragment.setArguments(bundle);
        setFragmentManager();
    }


    private void setFragmentManager() {
        // Skips the fragment transaction when the activity is already closing.
        if (isFinishing()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.selectContainer, fragment,
                transaction.replace(R.id.selectContainer, fragment));
        // Does not throw if state was already saved, but the replace may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    public void showData() {
        noData.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(noData, View.GONE);
    }

    public void showNoData() {
        noData.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(noData, View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshDataEnable) {
            // Falls back to 0 when the launcher passed no "minimumCharge" extra.
            double minimumCharge = getIntent().getDoubleExtra("minimumCharge", 0d);
            refreshDataEnable = false;
            fragment.requestCouponsData(minimumCharge);
        }
    }

    // Delivered on the main thread, the same thread where onResume reads the flag.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePayResult(RefreshDataEvent event) {
        refreshDataEnable = event.isRefreshDataEnable();
    }
}
