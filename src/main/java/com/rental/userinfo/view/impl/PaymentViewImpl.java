/*
 * Binds a payment screen to its activity, view holder and payment-method fragment. The constructor
 * sets the title and hides the right header button; loading and the submit button are switched on
 * request. confirmPay reads the amount and remark fields and passes them, with the chosen method,
 * to the activity. When payment channels arrive, they go to the activity and to the fragment with
 * WeChat and Ali offered. Once the fragment reports it is ready, the stored default method is
 * selected.
 */
package com.rental.userinfo.view.impl;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.brarolix.userinfo.R;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.theme.component.JMessageNotice;
import com.rental.userinfo.activity.PaymentActivity;
import com.rental.userinfo.view.IPaymentView;
import com.rental.userinfo.view.holder.PaymentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PaymentViewImpl implements IPaymentView {

    private PaymentActivity activity;
    private PaymentViewHolder viewHolder;
    private SwitchPaymentFragment fragment;
    private List<PayWayType> payTypeList;

    public PaymentViewImpl(PaymentActivity activity, PaymentViewHolder viewHolder,
                           SwitchPaymentFragment fragment){
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.fragment = fragment;
        initTitle();
        initRightButton();
    }

    @Override
    public void initTitle() {
        viewHolder.getTitle().setText("缴费");
    }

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
    public void confirmPay(String payWay) {
        String remark = viewHolder.getRemark().getText().toString();
        // The amount and the remark are passed as raw field text, unparsed.
        activity.confirmPay(viewHolder.getInputMoney().getText().toString(), remark,payWay);
    }

    @Override
    public void showNetError() {
        JMessageNotice jMessageNotice = new
                JMessageNotice(activity, activity.getResources().getString(R.string.net_error));
        jMessageNotice.show();
    }

    @Override
    public void onPaymentChannelFinish(List<RentalPayDetails.PaymentChannel> channelList) {
        activity.setChannelGroup(channelList);
        // A new list is built each time, with WeChat first and then Ali.
        payTypeList = new ArrayList<>();
        payTypeList.add(PayWayType.WECHAT);
        payTypeList.add(PayWayType.ALI);
        fragment.updatePayItem(payTypeList, channelList,
                new SwitchPaymentFragment.OnInitFinishListener() {
                    @Override
                    public void initFinish() {
                        // Runs only after the fragment has built its items, so the default can be
                        // applied to them.
                        setDefaultWay();
                    }
                });
    }

    private void setDefaultWay() {
        // The callback can arrive while the screen is closing; in that case nothing is selected.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Reads the saved method code under "pay_way", falling back to WeChat's code when nothing
        // is stored.
        int value = (int) SharePreferencesUtil.get(activity, "pay_way",
                PayWayType.WECHAT.getCode());

        PayWayType payWayType = PayWayType.get(value);
        fragment.setDefaultWay(payWayType);
    }
}
