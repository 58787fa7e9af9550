/*
 * Shows the payment page for a ride in progress. It reads the "orderId" extra, saves it in shared
 * preferences as "share_car_id", requests the payment details and fills the views with them. The
 * pay button opens PayOrderActivity for this order. The activity listens on EventBus, so a
 * PaySuccessBackEvent finishes it. finish clears the saved id and unregisters, and onDestroy
 * unregisters only if still registered. Behavior events are logged when the page opens, on back
 * and on pay.
 */
package com.brarolix.hkr.activity.sharecar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jaeger.library.StatusBarUtil;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.sharecar.PayDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.model.PayOrderDetailModel;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.CallUtil;
import com.rental.theme.utils.EmptyUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 乘车中->付款
 */
@Route("shareCarPayActivity")
public class ShareCarPayActivity extends JStructsBase implements View.OnClickListener {

    /**
     * The page's root view, inflated into the base container; every view lookup goes through it.
     */
    private View mView;
    private TextView mTvPlanAmount;
    private TextView mTvCarNumber;
    private TextView mTvStartAddress;
    private TextView mTvEndAddress;
    private TextView mTvCarName;
    private ImageView mIvCarImg;
    private TextView mTvTakeCarTime;
    /**
     * Stays null until successData runs; the tvNeverOver tap passes it to CallUtil as it is.
     */
    private String mServicePhoneNo;
    /**
     * Sent with the pay request and used as the only logged argument.
     */
    private String mOrderId;

    @Override protected void init() {
        mView = View.inflate(this, R.layout.activity_share_car_pay, container);
        // Alpha 0 makes the status bar fully transparent so the layout's image shows behind it.
        // Light mode switches to dark status icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        initViews();
        initData();

    }

    private void initViews() {
        // Paired with unregister in finish() and onDestroy(), so a PaySuccessBackEvent closes this page while it
        // is open.
        EventBus.getDefault().register(this);
        // The base title bar is hidden; the page uses its own ivBackArrow to go back.
        FrameLayout titleBar = this.titleBar;
        titleBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) titleBar, View.GONE);
        mTvPlanAmount = mView.findViewById(R.id.tvPlanAmount);
        mTvCarNumber = mView.findViewById(R.id.tvCarNumber);
        mTvCarName = mView.findViewById(R.id.tvCarName);
        mIvCarImg = mView.findViewById(R.id.ivCarImg);
        mTvTakeCarTime = mView.findViewById(R.id.tvTakeCarTime);
        mTvStartAddress = mView.findViewById(R.id.tvStartAddress);
        mTvEndAddress = mView.findViewById(R.id.tvEndAddress);
        mView.findViewById(R.id.ivBackArrow).setOnClickListener(this);
        mView.findViewById(R.id.tvNeverOver).setOnClickListener(this);
        mView.findViewById(R.id.ivPay).setOnClickListener(this);

    }

    /**
     * Called when payment succeeds. finish also unregisters, so one event closes the page and
     * stops further delivery.
     */
    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event) {
        finish();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        mOrderId = extras.getString("orderId");
        // Without an order id there is no preference write, no request and no open event, and the
        // views keep their layout defaults.
        if (EmptyUtils.isEmpty(mOrderId)) {
            return;
        }
        // The saved id is reset to "" in finish.
        SharePreferencesUtil.put(this, "share_car_id", mOrderId);
        requestPayOrderDetail();
        uploadNativeBehavior("1030003000", "1030003001", 4, "", getArgs());
    }

    @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ivBackArrow:
                finish();
                // Both the back arrow and system back log event 1030003003.
                uploadNativeBehavior("1030003000", "1030003003", 8, "", getArgs());
                break;
            case R.id.tvNeverOver:
                CallUtil.callPhone(this, mServicePhoneNo);
                break;
            case R.id.ivPay:
                // Guards against rapid repeat taps starting several payment screens.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    Intent intent = new Intent(this, PayOrderActivity.class);
                    // Passed as an empty string because this payment comes from a shared-car order
                    // rather than a vehicle model.
                    intent.putExtra("vehicleModeId", "");
                    intent.putExtra("shareCarOrderId", mOrderId);
                    startActivity(intent);
                    uploadNativeBehavior("1030003000", "1030003002", 8, "", getArgs());
                }
                break;
            default:
                break;
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        uploadNativeBehavior("1030003000", "1030003003", 8, "", getArgs());
    }

    private void requestPayOrderDetail() {
        // The cover stays up during the request; success and fail both remove it, and complete
        // does nothing.
        addCover();
        new PayOrderDetailModel(this).request(new OnGetDataListener<PayDetailData.PayloadBean>() {
            @Override public void success(PayDetailData.PayloadBean result) {
                removeCover();
                successData(result);
            }

            @Override public void fail(PayDetailData.PayloadBean failResult, String msg) {
                removeCover();
                new JMessageNotice(ShareCarPayActivity.this,
                        TextUtils.isEmpty(msg) ? getResources().getString(R.string.net_error) : msg).show();
            }

            @Override public void complete() {

            }
        }, mOrderId);
    }

    private void successData(PayDetailData.PayloadBean result) {
        // Also supplies the phone number used by the tvNeverOver tap.
        mServicePhoneNo = result.getServicePhoneNo();
        mTvPlanAmount.setText(result.getRideAmount());
        mTvStartAddress.setText(result.getStartPosName());
        mTvEndAddress.setText(result.getEndPosName());
        mTvCarNumber.setText(result.getVno());
        mTvCarName.setText(result.getVehicleModelSeat());
        // Glide loads the vehicle image from the returned URL into the car image view.
        Glide.with(this).load(result.getVehicleImg()).into(mIvCarImg);
        mTvTakeCarTime.setText(result.getRunTime());
    }

    @Override public void finish() {
        super.finish();
        SharePreferencesUtil.put(this, "share_car_id", "");
        // Unregistering here ends event delivery as soon as the page starts closing; onDestroy
        // checks isRegistered because this may already have run.
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private String getArgs() {
        // Pairs the key "orderId" with the current order id through the inherited getArg, for
        // behavior logging.
        return getArg(new String[] { "orderId" }, new String[] { mOrderId });
    }

}
