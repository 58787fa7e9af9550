/*
 * Shows the detail of one pushed fee and lets the user pay it or contact customer service. init
 * registers for EventBus, builds the views, covers the screen and asks the presenter for the
 * detail, with this activity as the result listener. success fills the order number, fee type and
 * amount from titled entries, may refine the payable amount from that text, and shows any photos;
 * fail shows the message. The pay button routes to paymentAction with the current amount and id,
 * and a PushFreeDetailPaySuccess event closes the screen.
 */
package com.rental.histotyorder.activity;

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
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.historyorder.PaymentDetailBean;
import com.soltevio.netmodule.bean.historyorder.PushFreeDetailPaySuccess;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.m7.imkfsdk.KfStartHelper;
import com.rental.histotyorder.R;
import com.rental.histotyorder.adapter.PaymentDetailPhotoAdapter;
import com.rental.histotyorder.presenter.PaymentDetailPresenter;
import com.rental.histotyorder.view.holder.PaymentDetailViewHolder;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class PaymentDetailActivity extends JStructsBase implements OnGetDataListener<PaymentDetailBean> {

    private PaymentDetailPresenter presenter;
    private PaymentDetailViewHolder mHolder;
    private PaymentDetailPhotoAdapter adapter;
    /**
     * Photo list given to the adapter; success appends the picture entries to it and then notifies
     * the adapter.
     */
    private List<String> list;
    /**
     * Fee id from the intent, used both for the detail request and for the payment route.
     */
    private String id;
    /**
     * Amount sent to payment: it starts as the intent extra and is replaced when success parses
     * the amount entry.
     */
    private double amount;

    @Override
    protected void init() {
        // Registered so that closeStatus can receive events; onDestroy unregisters it only if it
        // is still registered.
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
        // 部分颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The text has 11 characters: span 0 to 7 colors the question part gray, and span 7 to 11
        // marks the four-character 联系客服 as a green, underlined, clickable link.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#32C699")), 7, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置底纹线 参数：底纹线起始位置，结束位置
        spannableString.setSpan(new UnderlineSpan(), 7, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickOnlineService();
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mHolder.getContactCustomer().setText(spannableString);
        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the link text
        // does not respond.
        mHolder.getContactCustomer().setMovementMethod(LinkMovementMethod.getInstance());

        GridView photoRv = mHolder.getPhotoRv();
        // Hidden until success finds at least one photo; INVISIBLE keeps its layout space.
        photoRv.setVisibility(View.INVISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        list = new ArrayList<>();
        adapter = new PaymentDetailPhotoAdapter(PaymentDetailActivity.this, screenWidth, list);
        mHolder.getPhotoRv().setAdapter(adapter);

        mHolder.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Amount and id are read when the button is tapped, so a value parsed by success
                // is the one sent.
                Bundle bundle = new Bundle();
                bundle.putDouble("INTENT_REQUEST_AMOUNT", amount);
                bundle.putString("INTENT_REQUEST_PAYMENT_ID", id);
                Router.build("paymentAction").with(bundle).go(PaymentDetailActivity.this);
            }
        });
    }

    private void initData() {
        // The cover is shown before the request, and both success and fail remove it.
        addCover();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Defaults to 0 when the extra is missing.
        amount = intent.getDoubleExtra("amount", 0);
        Log.d("lfch", "intent amount =" + amount);
        presenter = new PaymentDetailPresenter(PaymentDetailActivity.this);
        presenter.requestPushDetailInfo(id, this);
    }

    /**
     * 在线客服点击事件：唤起联系客服界面
     */
    private void clickOnlineService() {
        RxPermissions permissions = new RxPermissions(PaymentDetailActivity.this);
        // The chat opens only if the user grants both permissions; a denial or an error does
        // nothing.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(Boolean isGranted) {
                        if (isGranted) {
                            // Stored phone number, empty when none is saved, passed twice to
                            // initSdkChat.
                            String phoneNo = (String) SharePreferencesUtil.get(PaymentDetailActivity.this,
                                    "phoneNo", "");
                            KfStartHelper helper = new KfStartHelper(PaymentDetailActivity.this);
                            helper.initSdkChat("YOUR_KEFU_ACCESS_ID", phoneNo, phoneNo);
                        }
                    }
                });
    }

    @Override
    public void success(PaymentDetailBean t) {
        removeCover();
        if (t != null && t.getPayload() != null
                && t.getPayload().getPushFeeInfoData() != null) {
            // Entries are matched by their title text; other titles are ignored, and a repeated
            // title overwrites the earlier value.
            for (int i = 0; i < t.getPayload().getPushFeeInfoData().size(); i++) {
                if (t.getPayload().getPushFeeInfoData().get(i).getTitle().equals("订单编号")) {
                    mHolder.getPaymentOrderNumber().setText(t.getPayload().getPushFeeInfoData().get(i).getContent());
                } else if (t.getPayload().getPushFeeInfoData().get(i).getTitle().equals("费用类型")) {
                    mHolder.getCostType().setText(t.getPayload().getPushFeeInfoData().get(i).getContent());

                } else if (t.getPayload().getPushFeeInfoData().get(i).getTitle().equals("缴费金额")) {
                    mHolder.getPaymentAmount().setText(t.getPayload().getPushFeeInfoData().get(i).getContent());
                    String contentStr = t.getPayload().getPushFeeInfoData().get(i).getContent();
                    if (!TextUtils.isEmpty(contentStr)) {
                        // The first character is dropped and the rest parsed, so "¥88.00" gives
                        // 88.0. A one-character or unparsable content leaves amount unchanged.
                        String contentNewStr = contentStr.substring(1, contentStr.length());
                        if (!TextUtils.isEmpty(contentNewStr)) {
                            try {
                                amount = Double.parseDouble(contentNewStr);
                                Log.d("lfch", "success amount = " + amount);
                            } catch (NumberFormatException e) {
                                Log.d("lfch", "success amount not parsed: " + contentStr);
                            }
                        }
                    }
                }
            }
        }
        // A null payload, a null picture list or an empty one keeps the grid hidden; otherwise the
        // entries are appended and the adapter refreshed.
        if (t != null && t.getPayload() != null
                && t.getPayload().getPushFeePictureData() != null) {
            if (t.getPayload().getPushFeePictureData().size() > 0) {
                mHolder.getPhotoRv().setVisibility(View.VISIBLE);
                list.addAll(t.getPayload().getPushFeePictureData());
                adapter.notifyDataSetChanged();
            } else {
                mHolder.getPhotoRv().setVisibility(View.INVISIBLE);
            }
        } else {
            mHolder.getPhotoRv().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void fail(PaymentDetailBean t, String msg) {
        removeCover();
        // The grid is hidden only while no photos have been loaded, so photos loaded earlier stay
        // visible after a failure.
        if (list != null && list.size() == 0)
            mHolder.getPhotoRv().setVisibility(View.INVISIBLE);
        new JMessageNotice(this, msg).show();
    }

    @Override
    public void complete() {

    }

    /**
     * 关闭当前界面
     *
     * @param paySuccess     状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeStatus(PushFreeDetailPaySuccess paySuccess) {
        // Delivered on the main thread; any posted PushFreeDetailPaySuccess closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, matching the guarded register in init.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
