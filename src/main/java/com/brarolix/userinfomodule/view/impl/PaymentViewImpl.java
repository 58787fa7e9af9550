/*
 * Binds a payment screen to its holder's views and to the activity. The constructor sets the title
 * and hides the right button, and loading and submit state are toggled on request. confirmPay
 * forwards the typed amount and remark with the chosen pay way code to the activity. Payment
 * channels go to the activity and, with the WECHAT and ALI pay types, to the switch fragment; once
 * the fragment reports its items ready, the saved pay way becomes the default.
 */
package com.brarolix.userinfomodule.view.impl;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.prilanex.theme.component.JMessageNotice;
import com.brarolix.paymodule.fragment.SwitchPaymentFragment;
import com.brarolix.paymodule.type.PayWayType;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.activity.PaymentActivity;
import com.brarolix.userinfomodule.view.IPaymentView;
import com.brarolix.userinfomodule.view.holder.PaymentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PaymentViewImpl implements IPaymentView {

    private PaymentActivity activity;
    private PaymentViewHolder viewHolder;
    private SwitchPaymentFragment fragment;
    private List<PayWayType> payTypeList;

    public PaymentViewImpl(PaymentActivity activity, PaymentViewHolder viewHolder, SwitchPaymentFragment fragment) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.fragment = fragment;
        initTitle();
        initRightButton();
    }

    //初始化页面标题
    @Override
    public void initTitle() {
        viewHolder.getTitle().setText("缴费");
    }

    //不显示右边按钮
    @Override
    public void initRightButton() {
        TextView rightButtonText = viewHolder.getRightButtonText();
        rightButtonText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rightButtonText, View.GONE);
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void setSubmitClickAble() {
        viewHolder.getSubmit().setEnabled(true);
    }

    @Override
    public void setSubmitUnClickAble() {
        viewHolder.getSubmit().setEnabled(false);
    }

    @Override
    public void confirmPay(String payWayCode) {
        // Both fields go to the activity as raw text, in the order amount, remark, pay way code.
        String input = viewHolder.getInputMoney().getText().toString();
        String remark = viewHolder.getRemark().getText().toString();
        activity.confirmPay(input, remark, payWayCode);
    }

    @Override
    public void showNetError() {
        JMessageNotice notice = new JMessageNotice(PaymentViewImpl.this.activity, activity.getResources().getString(R.string.net_error));
        notice.show();
    }

    //初始化支付item
    @Override
    public void onPaymentChannelFinish(List<RentalPayDetails.PaymentChannel> list) {
        activity.setChannelGroup(list);
        // WECHAT is listed before ALI; the default way is applied only from the fragment's finish
        // callback, once its items exist.
        payTypeList = new ArrayList<>();
        payTypeList.add(PayWayType.WECHAT);
        payTypeList.add(PayWayType.ALI);
        this.fragment.updatePayItem(payTypeList, list, new SwitchPaymentFragment.OnInitFinishListener() {
            @Override
            public void initFinish() {
                setDefaultWay();
            }
        });
    }

    private void setDefaultWay() {
        // Guards the fragment call against an activity that is gone or closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The saved pay way code is read as an Integer, falling back to WECHAT's code when nothing
        // is stored.
        int way = (Integer) SharePreferencesUtil.get(activity, "pay_way", PayWayType.WECHAT.getCode());
        PayWayType defaultType = PayWayType.get(way);
        fragment.setDefaultWay(defaultType);
    }


}
