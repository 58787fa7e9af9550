/*
 * Binds the self-payment screen to its presenter. It sets the title and a payment-record button at
 * construction, reads the typed amount and remark, shows notices and enables or disables submit.
 * When payment channels arrive, it gives them to the activity and to the payment fragment with a
 * fixed list of two pay ways. Once the fragment reports it has built its items, it preselects the
 * pay way saved in shared preferences.
 */
package com.rental.userinfo.view.impl;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.brarolix.userinfo.R;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.theme.component.JMessageNotice;
import com.rental.userinfo.activity.PaymentRecordActivity;
import com.rental.userinfo.activity.SelfPaymentActivity;
import com.rental.userinfo.view.ISelfPayView;
import com.rental.userinfo.view.holder.SelfPaymentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelfPayViewImpl implements ISelfPayView {
    private SelfPaymentActivity activity;
    private SelfPaymentViewHolder viewHolder;
    /**
     * Payment picker whose items are rebuilt in onPaymentChannelFinish and whose default is chosen
     * by setDefaultWay.
     */
    private SwitchPaymentFragment fragment;

    /**
     * Pay ways offered, recreated on each channel update.
     */
    private List<PayWayType> payTypeList;

    public SelfPayViewImpl(SelfPaymentActivity activity, SelfPaymentViewHolder viewHolder, SwitchPaymentFragment fragment) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.fragment = fragment;
        initTitle();
        initRightButton();
    }

    @Override
    public void initTitle() {
        viewHolder.getTitle().setText(activity.getResources().getString(R.string.self_payment));
    }

    @Override
    public void initRightButton() {
        viewHolder.getRightButtonText().setText(activity.getResources().getString(R.string.payment_record));
        viewHolder.getRightButtonText().setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(viewHolder.getRightButtonText(), View.VISIBLE);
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
    public void turnSubmitButtonGreen() {

    }

    @Override
    public void turnSubmitButtonGray() {

    }

    @Override
    public void showPleaseIntPutRightMoney() {
        JMessageNotice notice = new JMessageNotice(activity, activity.getString(R.string.self_payment_input_zero));
        notice.show();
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
    public void toPaymentRecord() {
        Intent intent = new Intent(activity, PaymentRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setSelfPayType(String desc) {
        // hkr_color_1 marks a chosen type; resetPayType goes back to hkr_color_3 with the prompt
        // text.
        viewHolder.getSelfPayType().setTextColor(activity.getResources().getColor(R.color.hkr_color_1));
        viewHolder.getSelfPayType().setText(desc);
    }

    @Override
    public void confirmPay(String userNo) {
        String payPrice = viewHolder.getInputMoney().getText().toString();
        String payRemark = viewHolder.getRemark().getText().toString();
        // The remark sent is the user number directly followed by the typed remark, e.g. user
        // number U1 and remark rent give U1rent; the amount is passed as typed.
        activity.confirmPay(payPrice, userNo + payRemark);
    }

    @Override
    public void resetInput() {
        viewHolder.getInputMoney().setText("");
    }

    @Override
    public void resetRemark() {
        viewHolder.getRemark().setText("");
    }

    @Override
    public void resetPayType() {
        viewHolder.getSelfPayType().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
        viewHolder.getSelfPayType().setText(activity.getResources().getString(R.string.user_info_please_input_type));
    }

    @Override
    public String getInputMoney() {
        return viewHolder.getInputMoney().getText().toString();
    }

    @Override
    public String getSubmitText() {
        // Comes from resources, not from the submit view's current text.
        return activity.getResources().getString(R.string.self_payment_sure);
    }
    @Override
    public void showNetError() {
        JMessageNotice notice = new JMessageNotice(activity, activity.getResources().getString(R.string.net_error));
        notice.show();
    }

    @Override
    public void onPaymentChannelFinish(List<RentalPayDetails.PaymentChannel> paymentChannels) {
        activity.setChannelGroup(paymentChannels);
        // Order is WECHAT then ALI.
        payTypeList = new ArrayList<>();
        payTypeList.add(PayWayType.WECHAT);
        payTypeList.add(PayWayType.ALI);

        fragment.updatePayItem(payTypeList, paymentChannels, new SwitchPaymentFragment.OnInitFinishListener() {
            @Override
            public void initFinish() {
                // Runs only after the fragment has built its items, so the default has items to
                // apply to.
                setDefaultWay();
            }
        });
    }

    private void setDefaultWay() {
        // The callback can arrive while the screen is closing; then no default is set.
        if (activity != null && !activity.isFinishing()) {
            // Reads the stored pay_way code, or the WECHAT code when none is saved; the stored
            // value must be an Integer for the cast.
            PayWayType payType = PayWayType.get((Integer) SharePreferencesUtil.get(activity, "pay_way", PayWayType.WECHAT.getCode()));
            fragment.setDefaultWay(payType);
        }
    }
}
