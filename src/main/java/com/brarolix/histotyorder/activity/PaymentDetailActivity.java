/*
 * Shows the details of a pushed fee and lets the user pay it or reach customer service. initData
 * shows a loading cover and asks a presenter for the detail by the intent's id, with this activity
 * as the listener. success or fail removes the cover and fills the text fields and the photo grid.
 * The payable amount starts from the intent and is replaced by the amount parsed from the detail,
 * and the submit button routes both amount and id to the payment screen. A
 * PushFreeDetailPaySuccess event on the default EventBus closes the activity.
 */
package com.brarolix.histotyorder.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.historyorder.PaymentDetailBean;
import com.soltevio.netmodule.bean.historyorder.PushFreeDetailPaySuccess;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.m7.imkfsdk.KfStartHelper;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.adapter.PaymentDetailPhotoAdapter;
import com.brarolix.histotyorder.presenter.PaymentDetailPresenter;
import com.brarolix.histotyorder.view.holder.PaymentDetailViewHolder;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class PaymentDetailActivity extends PrilaNexBase implements OnGetDataListener<PaymentDetailBean> {

    private PaymentDetailViewHolder mHolder;
    private PaymentDetailPresenter presenter;
    /**
     * Picture entries handed to the adapter; success appends to this same list and then notifies
     * the adapter.
     */
    private List<String> list;
    private PaymentDetailPhotoAdapter adapter;
    private String id;
    /**
     * Sent with the payment request; set from the intent extra, then overwritten when the detail's
     * amount parses.
     */
    private double amount;

    @Override
    protected void init() {
        // Guarded so registration happens at most once per instance; onDestroy unregisters with
        // the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    private void initView() {
        title.setText(getResources().getString(R.string.push_free_detail));
        mHolder = new PaymentDetailViewHolder(PaymentDetailActivity.this, container);
        SpannableString spannableString = new SpannableString("如果疑问？点击联系客服");
        // The prompt is 11 characters long. Indices 0 to 7 get the dark gray color, and 7 to 11,
        // the last four characters, get green, an underline and a click handler that opens
        // customer service.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#32C699")), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clickOnlineService();
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mHolder.getContactCustomer().setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the span
        // never fires.
        mHolder.getContactCustomer().setMovementMethod(LinkMovementMethod.getInstance());

        GridView photoRv = mHolder.getPhotoRv();
        // Hidden until success delivers at least one picture; INVISIBLE keeps its space in the
        // layout.
        photoRv.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility((View) photoRv, View.INVISIBLE);
        int imageWidth = ScreenUtils.getScreenWidth(PaymentDetailActivity.this);
        list = new ArrayList<>();
        adapter = new PaymentDetailPhotoAdapter(PaymentDetailActivity.this, imageWidth, list);
        mHolder.getPhotoRv().setAdapter(adapter);

        mHolder.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bundle bundle = new Bundle();
                // The fields are read at tap time, so the amount sent is the parsed detail amount
                // once success has run, otherwise the intent value.
                bundle.putDouble("INTENT_REQUEST_AMOUNT", amount);
                bundle.putString("INTENT_REQUEST_PAYMENT_ID", id);
                Router.build("paymentAction").with(bundle).go(PaymentDetailActivity.this);
            }
        });
    }

    private void initData() {
        // The cover stays up until success or fail removes it.
        addCover();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Defaults to 0.0 when the caller passes no amount.
        amount = intent.getDoubleExtra("amount", 0.00);
        Log.d("lfch", "intent amount =" + amount);
        presenter = new PaymentDetailPresenter(PaymentDetailActivity.this);
        presenter.requestPushDetailInfo(id, this);

    }

    @Override
    public void complete() {

    }

    @Override
    public void success(PaymentDetailBean paymentDetailBean) {
        removeCover();
        // Each row's title is compared with three fixed labels (order number, fee type, amount
        // paid), and the matching row's content fills that field; rows with other titles are
        // skipped.
        if (paymentDetailBean != null && paymentDetailBean.getPayload() != null && paymentDetailBean.getPayload().getPushFeeInfoData() != null) {
            for (int i = 0; i < paymentDetailBean.getPayload().getPushFeeInfoData().size(); i++) {
                if (paymentDetailBean.getPayload().getPushFeeInfoData().get(i).getTitle().equals("订单编号")) {
                    mHolder.getPaymentOrderNumber().setText(paymentDetailBean.getPayload().getPushFeeInfoData().get(i).getContent());
                } else if (paymentDetailBean.getPayload().getPushFeeInfoData().get(i).getTitle().equals("费用类型")) {
                    mHolder.getCostType().setText(paymentDetailBean.getPayload().getPushFeeInfoData().get(i).getContent());
                } else if (paymentDetailBean.getPayload().getPushFeeInfoData().get(i).getTitle().equals("缴费金额")) {
                    mHolder.getPaymentAmount().setText(paymentDetailBean.getPayload().getPushFeeInfoData().get(i).getContent());
                    // This local shadows the amount field, which is why the assignment below
                    // writes this.amount.
                    String amount = paymentDetailBean.getPayload().getPushFeeInfoData().get(i).getContent();
                    if (!TextUtils.isEmpty(amount)) {
                        // Drop the leading currency sign before parsing
                        String result = amount.substring(1, amount.length());
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                // Example: content "¥120.50" becomes "120.50" and sets the amount
                                // to 120.5; text that does not parse is logged and leaves the
                                // previous amount in place.
                                this.amount = Double.parseDouble(result);
                                Log.d("lfch", "success amount = " + this.amount);
                            } catch (NumberFormatException e) {
                                Log.d("lfch", "success amount not parsed: " + amount);
                            }
                        }
                    }
                }
            }
        }
        if (paymentDetailBean != null && paymentDetailBean.getPayload() != null && paymentDetailBean.getPayload().getPushFeePictureData() != null) {
            // Pictures are appended, not replaced, and then the grid is shown; an empty or missing
            // picture list keeps the grid hidden.
            if (paymentDetailBean.getPayload().getPushFeePictureData().size() > 0) {
                GridView photoRv = mHolder.getPhotoRv();
                photoRv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) photoRv, View.VISIBLE);
                list.addAll(paymentDetailBean.getPayload().getPushFeePictureData());
                adapter.notifyDataSetChanged();
            } else {
                GridView photoRv = mHolder.getPhotoRv();
                photoRv.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility((View) photoRv, View.INVISIBLE);
            }
        } else {
            GridView photoRv = mHolder.getPhotoRv();
            photoRv.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) photoRv, View.INVISIBLE);
        }
    }

    @Override
    public void fail(PaymentDetailBean paymentDetailBean, String message) {
        removeCover();
        // Hides the grid only when no pictures have been loaded, so photos from an earlier success
        // stay visible.
        if (list != null && list.size() == 0) {
            GridView photoRv = mHolder.getPhotoRv();
            photoRv.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) photoRv, View.INVISIBLE);
        }
        new JMessageNotice(PaymentDetailActivity.this, message).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Delivered on the main thread, so finish() runs there whenever a pay-success event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeStatus(PushFreeDetailPaySuccess event) {
        finish();
    }


    private void clickOnlineService() {
        // RxPermissions emits a single true only if both permissions are granted; a denial or an
        // error does nothing.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean result) {
                if (result) {
                    // The stored phone number, or an empty string when none is saved, is passed
                    // twice to the chat SDK.
                    String phoneNo = (String) SharePreferencesUtil.get(PaymentDetailActivity.this, "phoneNo", "");
                    KfStartHelper helper = new KfStartHelper(PaymentDetailActivity.this);
                    // 初始化SDK
                    helper.initSdkChat("YOUR_KF_ACCESS_ID", phoneNo, phoneNo);
                }
            }
        });
    }

}
