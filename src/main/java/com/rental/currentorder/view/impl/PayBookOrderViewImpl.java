/*
 * Fills a reservation-order payment screen through a view holder and a payment-method fragment,
 * and starts the payment itself. A normal order arrives through successData, which shows the cost
 * breakdown, service fees, minimum charge and coupon card. A single pushed fee arrives through
 * successDataForPushFee and offers only WeChat or Alipay. Both set mOrderId and mPayAmount, which
 * the confirm button later passes to the click view. Coupon recalculations come back through
 * updatePayPrice, and balance taps go through BalancePayClickClass and its confirm dialog.
 * paySuccess reads the stored pay_way and calls the matching presenter payment.
 */
package com.rental.currentorder.view.impl;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.CalculatePriceData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderDetailData;
import com.soltevio.netmodule.bean.order.ServiceCostData;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.PayBookOrderActivity;
import com.rental.currentorder.view.IPayBookOrderClickView;
import com.rental.currentorder.view.IPayBookOrderNewView;
import com.rental.currentorder.view.data.ConsumptionDetailsViewData;
import com.rental.currentorder.view.holder.PayBookOrderHolder;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.presenter.PayPresenter;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.data.PayModelViewResult;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.MinimumConsumptionHintDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ActivityUtil;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.NumberUtil;
import com.rental.theme.utils.PageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the screen's data view, its click listener for its own widgets, and the event handler of
 * the balance hint dialog.
 */
public class PayBookOrderViewImpl implements IPayBookOrderNewView, View.OnClickListener, JConfirmEvent {

    private PayBookOrderActivity mContext;
    private PayBookOrderHolder mViewHolder;

    /**
     * Order detail from the last successData call; it stays null on the pushed-fee path, so the
     * methods that read it assume successData ran first.
     */
    private ReservationPayOrderDetailData.PayloadBean mData;

    /**
     * Amount sent on confirm and checked on balance taps, kept as a string; set by showPriceView
     * or successDataForPushFee.
     */
    private String mPayAmount;
    private String mOrderId;
    /**
     * Created on first use and reused for every later balance warning.
     */
    private ConfirmDialog balancePayHintDialog;

    private MinimumConsumptionHintDialog mMinimumConsumptionDialog;

    private IPayBookOrderClickView mPayBookOrderClickView;
    private PayPresenter mPayPresenter;
    private SwitchPaymentFragment mPayFragment;

    /**
     * The presenter is built around the same fragment the view drives, so both work on one
     * payment-method state.
     */
    public PayBookOrderViewImpl(PayBookOrderActivity context, PayBookOrderHolder viewHolder, IPayBookOrderClickView payBookOrderClickView, SwitchPaymentFragment payFragment) {
        this.mContext = context;
        this.mViewHolder = viewHolder;
        this.mPayBookOrderClickView = payBookOrderClickView;
        this.mPayFragment = payFragment;
        mPayPresenter = new PayPresenter(mContext, mPayFragment);
    }

    @Override
    public void showLoading() {
        mContext.addCover();
    }

    @Override
    public void hideLoading() {
        mContext.removeCover();
    }

    @Override
    public void successData(final ReservationPayOrderDetailData.PayloadBean data) {
        mData = data;
        mOrderId = mData.getOrderId();
        // The fragment needs the order id before any payment is started from it.
        mPayFragment.setOrderId(mOrderId);
        // isInit is true, so once the fragment finishes building its items, WeChat becomes the
        // default method.
        updatePayChannel(mData.getFinalCost(), mData.getAmount(), mData.getBaseAmount(), true);
        mViewHolder.getLlNormalPayLayout().setVisibility(View.VISIBLE);
        mViewHolder.getCardPushFeePayLayout().setVisibility(View.GONE);
        //显示消费清单和优惠券
        mViewHolder.getTvTime().setText("(" + mData.getSpendsTime() + "分钟)");
        mViewHolder.getTvTimeCost().setText("￥" + mData.getTimeCost());
        mViewHolder.getTvMileage().setText("(" + mData.getRunningMileage() + "公里)");
        mViewHolder.getTvMileageCost().setText("￥" + mData.getMileageCost());
        mViewHolder.getTvConsumptionCost().setText("￥" + mData.getRentalCost());
        mViewHolder.getTvConsumptionCost().setOnClickListener(this);

        // The minimum-charge row is shown only for a positive charge. Its text prefers the
        // app-style reminder and falls back to a built-in label.
        if (mData.getMinimumCharge() > 0) {
            if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargeDetailRemindText())) {
                mViewHolder.getTvMinimumConsumption().setText(AppContext.appStyleData.getMinChargeDetailRemindText() + "￥" + NumberUtil.formatNumb(mData.getMinimumCharge()));
            } else {
                mViewHolder.getTvMinimumConsumption().setText("最低消费￥" + mData.getMinimumCharge());
            }

            mViewHolder.getLayoutMinimumConsumption().setVisibility(View.VISIBLE);
            mViewHolder.getLayoutMinimumConsumption().setOnClickListener(this);
        } else {
            mViewHolder.getLayoutMinimumConsumption().setVisibility(View.GONE);
        }

        //显示用车费用列表
        if (EmptyUtils.isNotEmpty(mData.getServiceCostList())) {

            // Clears rows left from an earlier call, so a repeated successData does not duplicate
            // the fee list.
            mViewHolder.getLlPayInfo().removeAllViews();
            for (int i = 0; i < mData.getServiceCostList().size(); i++) {

                View v = LayoutInflater.from(mContext).inflate(R.layout.item_pay_book_info, mViewHolder.getLlPayInfo(), false);
                final TextView textView = (TextView) v.findViewById(R.id.tvServiceTitle);
                TextView tvMoney = (TextView) v.findViewById(R.id.tvServicePrice);
                ImageView tvServiceIcon = v.findViewById(R.id.tvServiceIcon);
                final ServiceCostData bean = mData.getServiceCostList().get(i);
                textView.setText(bean.getTitle());
                tvMoney.setText(bean.getPrice());
                // Only fees flagged for an operation show the help icon. Every icon opens the same
                // service-fee help page.
                tvServiceIcon.setVisibility(bean.isShowOperation() ? View.VISIBLE : View.GONE);

                tvServiceIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toServiceFeeHelp();
                    }
                });

                mViewHolder.getLlPayInfo().addView(v);
            }
        }

        //显示价格和支付方式
        mViewHolder.getTvPayConfirm().setOnClickListener(this);
        // Prints the total and stores it in mPayAmount before initCouponView runs.
        showPriceView(mData.getFinalCost());
        initCouponView(mData);
    }

    /**
     * A pushed fee has no order detail, so mData keeps its earlier value and balance payment is
     * not offered.
     */
    @Override
    public void successDataForPushFee(String orderId, String amount) {
        mOrderId = orderId;
        mPayAmount = amount;
        mPayFragment.setOrderId(mOrderId);
        List<PayWayType> types = new ArrayList<>();
        types.add(PayWayType.WECHAT);
        types.add(PayWayType.ALI);

        // Only WeChat and Alipay are listed, and WeChat is selected once the items are built.
        mPayFragment.updatePayItem(types, null, new SwitchPaymentFragment.OnInitFinishListener() {
            @Override
            public void initFinish() {
                mPayFragment.setDefaultWay(PayWayType.WECHAT);
            }
        });

        // Swaps the normal layout for the pushed-fee card; successData does the reverse, so only
        // one is ever visible.
        mViewHolder.getLlNormalPayLayout().setVisibility(View.GONE);
        mViewHolder.getCardPushFeePayLayout().setVisibility(View.VISIBLE);

        mViewHolder.getTvPushFee().setText("￥" + NumberUtil.formatNumb(mPayAmount));
        mViewHolder.getTvPayMoney().setText("￥" + NumberUtil.formatNumb(mPayAmount));
        //显示价格和支付方式
        mViewHolder.getTvPayConfirm().setOnClickListener(this);
    }

    /**
     * Resets the stored couponId to the fixed "000000" value on each call. It is then overwritten
     * only when the server already chose a coupon, so the stored id matches what the card shows.
     */
    private void initCouponView(final ReservationPayOrderDetailData.PayloadBean data) {
        SharePreferencesUtil.put(mContext, "couponId", "000000");
        // When coupons cannot be used, the card is hidden unless the server sends a description.
        // That text then replaces the count and arrow.
        if (data.isCouponUseFlag()) {
            //有优惠券
            mViewHolder.getCardCouponLayout().setVisibility(View.VISIBLE);
            if (data.getCouponNum() > 0) {
                //有可用优惠券
                mViewHolder.getTvCouponCount().setText(data.getCouponNumDesc());
                mViewHolder.getTvCouponCount().setTextColor(mContext.getResources().getColor(R.color.hkr_color_23));
                mViewHolder.getTvCouponCount().setBackgroundResource(R.drawable.tip_white_solid_red_strok);
                mViewHolder.getTvCouponTip().setTextColor(mContext.getResources().getColor(R.color.hkr_color_23));
                // With usable coupons but none chosen, the tip asks the user to pick one.
                // Otherwise it shows the discount and stores that coupon id.
                if (EmptyUtils.isEmpty(data.getCouponId())) {
                    mViewHolder.getTvCouponTip().setText("请选择优惠券");
                } else {
                    SharePreferencesUtil.put(mContext, "couponId", data.getCouponId());
                    mViewHolder.getTvCouponTip().setText("-￥" + NumberUtil.formatNumb(data.getCouponAmount()));
                }
            } else {
                //无可用优惠券
                mViewHolder.getTvCouponCount().setText(data.getCouponNumDesc());
                mViewHolder.getTvCouponCount().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                mViewHolder.getTvCouponCount().setBackgroundResource(R.drawable.tip_white_solid_gray_strok);
                mViewHolder.getTvCouponTip().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                mViewHolder.getTvCouponTip().setText("无可用");
            }
            // Opens coupon selection with the minimum charge, so the chooser can judge coupons
            // against it.
            mViewHolder.getCardCouponLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("fromPage", "bookCar");
                    b.putDouble("minimumCharge",data.getMinimumCharge());
                    Router.build("couponSelect").with(b).go(mContext);
                }
            });
        } else {
            //无优惠券
            if (EmptyUtils.isEmpty(data.getCouponUseDes())) {
                mViewHolder.getCardCouponLayout().setVisibility(View.GONE);
            } else {
                mViewHolder.getCardCouponLayout().setVisibility(View.VISIBLE);
                mViewHolder.getTvCouponCount().setVisibility(View.GONE);
                mViewHolder.getIvCouponArrowIcon().setVisibility(View.GONE);
                mViewHolder.getTvCouponTip().setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                mViewHolder.getTvCouponTip().setText(data.getCouponUseDes());
            }

        }

    }

    /**
     * 操作优惠券和优惠后展示更新UI
     *
     * @param data
     */
    @Override
    public void updatePayPrice(CalculatePriceData.PayloadBean data, boolean isInit) {
        // A zero discount keeps the old tip when coupons are unusable. When they are usable, it
        // resets to the prompt.
        if (data.getCouponAmount() > 0) {
            mViewHolder.getTvCouponTip().setText("-￥" + NumberUtil.formatNumb(data.getCouponAmount()));
        } else if (mData.isCouponUseFlag()) {
            mViewHolder.getTvCouponTip().setText("请选择优惠券");
        }

        showPriceView(data.getFinalCost());
        updatePayChannel(data.getFinalCost(), mData.getAmount(), mData.getBaseAmount(), false);
        // The method is reset only when the new cost exceeds baseAmount. Lower costs keep whatever
        // the user picked.
        if (mData.getBaseAmount() < data.getFinalCost()) {
            if (isInit) {
                // On an initial recalculation, a balance selection is replaced by the last
                // non-balance method, or by WeChat if there is none. For example, last WECHAT
                // gives WECHAT, while null or BALANCE gives WECHAT too.
                PayWayType type = mPayFragment.getSelectWay();
                if (type == PayWayType.BALANCE) {
                    type = mPayFragment.getLastSelectWay();
                    if (type == null || type == PayWayType.BALANCE) {
                        type = PayWayType.WECHAT;
                    }
                }
                mPayFragment.setDefaultWay(type);
            } else {
                // Other recalculations force balance and reset the stored couponId to "000000".
                mPayFragment.setDefaultWay(PayWayType.BALANCE);
                SharePreferencesUtil.put(mContext, "couponId", "000000");
            }
        }
    }

    /**
     * 更新支付渠道
     *
     * @param finalCost
     * @param baseAmount
     */
    private void updatePayChannel(double finalCost, double amount, double baseAmount, final boolean isInit) {
        // A zero or negative cost lists only balance and selects it, so no outside payment is
        // offered.
        if (finalCost <= 0) {
            //只展示优惠券和余额抵用的布局
            List<PayWayType> types = new ArrayList<>();
            types.add(PayWayType.BALANCE);

            mPayFragment.updatePayItem(types, null, new SwitchPaymentFragment.OnInitFinishListener() {
                @Override
                public void initFinish() {
                    mPayFragment.setDefaultWay(PayWayType.BALANCE);
                }
            });
        } else {
            List<PayWayType> types = new ArrayList<>();
            types.add(PayWayType.BALANCE);
            types.add(PayWayType.WECHAT);
            types.add(PayWayType.ALI);

            // WeChat is selected only on the first build. Later rebuilds leave the selection to
            // the fragment.
            mPayFragment.updatePayItem(types, null, new SwitchPaymentFragment.OnInitFinishListener() {
                @Override
                public void initFinish() {
                    if(isInit){
                        mPayFragment.setDefaultWay(PayWayType.WECHAT);
                    }
                }
            });

            // The note shows when the full balance covers the cost but baseAmount does not. For
            // example, amount 100, baseAmount 30 and cost 50 show the note, while a cost of 20 or
            // 120 does not.
            if (amount >= finalCost && baseAmount < finalCost) {
                mPayFragment.setBalanceDesc(mContext.getResources().getString(R.string.balance_pay_desc));
            } else {
                mPayFragment.setBalanceDesc(null);
            }
            mPayFragment.setOnBalancePayClickListener(new BalancePayClickClass());
        }
        // Balance text is refreshed on both branches, so it always reflects the latest amount.
        mPayFragment.setDefaultBalance(NumberUtil.formatNumb(amount));
    }

    /**
     * Stores the amount unformatted, because balance checks parse it back with Double.parseDouble.
     */
    private void showPriceView(double money) {
        //更新展示界面数据
        mPayAmount = String.valueOf(money);
        mViewHolder.getTvTotalMoney().setText("￥" + NumberUtil.formatNumb(money));
        mViewHolder.getTvPayMoney().setText("￥" + NumberUtil.formatNumb(money));
    }

    /**
     * Compares the current cost with two balance limits. For example, with amount 100 and
     * baseAmount 30: a cost of 120 shows a notice, 50 opens the hint dialog, and 20 selects
     * balance at once.
     */
    class BalancePayClickClass implements SwitchPaymentFragment.OnBalancePayClickListener {

        @Override
        public void onBalancePayClick(RadioButton rbsBalance) {
            // Nothing happens before successData has supplied the balances, as on the pushed-fee
            // path.
            if (EmptyUtils.isEmpty(mData)) return;
            double finalCost = Double.parseDouble(mPayAmount);

            if (finalCost > mData.getAmount()) {
                new JMessageNotice(mContext, mContext.getResources().getString(R.string.balance_pay_enable)).show();
            } else {
                if (finalCost > mData.getBaseAmount()) {
                    // The radio button is not selected here. The user confirms or cancels in the
                    // dialog instead.
                    showBalancePayHintDialog();
                } else {
                    mPayFragment.updateViewWitchPayWayClick(PayWayType.BALANCE, rbsBalance);
                }
            }
        }
    }

    private void showBalancePayHintDialog() {
        if (balancePayHintDialog == null) {
            String balancePayDialogHint = mContext.getResources().getString(R.string.balance_pay_dialog_hint);
            balancePayHintDialog = new ConfirmDialog();
            balancePayHintDialog.setEvent(this);
            balancePayHintDialog.setMultiLineContentCenterHorizontal(true);
            balancePayHintDialog.setTitle(balancePayDialogHint);
            balancePayHintDialog.setConfirm("确定");
            balancePayHintDialog.setCancel("更换支付方式");
        }
        // The same dialog instance is shown again each time under the "layer" tag.
        balancePayHintDialog.show(mContext.getSupportFragmentManager(), "layer");
    }

    @Override
    public void executeCancel() {
        if (balancePayHintDialog != null) balancePayHintDialog.dismiss();
    }

    @Override
    public void executeConfirm() {
        if (balancePayHintDialog != null) balancePayHintDialog.dismiss();
        // Confirm asks the activity to recalculate with false, the non-initial flag used by
        // updatePayPrice.
        mContext.calculatePriceByCoupon(false);
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void errorData(String message) {
        // An empty server message falls back to the generic network error text.
        new JMessageNotice(mContext, TextUtils.isEmpty(message) ? mContext.getString(com.rental.currentorder.R.string.net_error) : message).show();
    }

    @Override
    public void paySuccess(ReservationPayOrderData.PayloadBean data) {
        //到这里说明已经支付成功，接下来就是去支付宝或微信进行支付钱包余额不需要第三方调取，支付成功直接到下一步操作
        SharePreferencesUtil.put(mContext,"payment_id",data.getPaymentId());
        SharePreferencesUtil.put(mContext,"pay_price",data.getAmount());
        // The method comes from the stored pay_way code, defaulting to NONE's code. NONE matches
        // no branch below, so no payment starts.
        Integer mWayType = (Integer) SharePreferencesUtil.get(mContext,"pay_way", PayWayType.NONE.getCode());
        PayWayType mType = PayWayType.get(mWayType);
        if(mType==PayWayType.BALANCE){
            mPayPresenter.balancePay(String.valueOf(data.getAmount()), data.getPaymentId());
        }
        if(mType==PayWayType.WECHAT){
            String signedStr = data.getSignedStr();
            Gson gson = new Gson();
            // For WeChat, the signed string is parsed as JSON into the model the presenter needs.
            // Alipay receives the raw string.
            PayModelViewResult viewResult = gson.fromJson(signedStr, PayModelViewResult.class);
            mPayPresenter.weChatPay(data.getPaymentId(),viewResult);
        }
        if(mType==PayWayType.ALI){
            mPayPresenter.aliPay(data.getPaymentId(), data.getSignedStr(), String.valueOf(data.getAmount()));
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are independent ifs. Each view matches at most one of them, since they are
        // distinct widgets.
        if (v == mViewHolder.getTvConsumptionCost()) {
            toConsumptionsDetail();
        }
        if (v == mViewHolder.getLayoutMinimumConsumption()) {
            showMinimumConsumptionDialog();
        }
        if (v == mViewHolder.getTvPayConfirm()) {
            // Sets a global flag marking this payment as a reservation-order payment before the
            // click view handles it.
            AppContext.isPayForBook = true;//是否是约车单支付
            // Passes the amount from the last price update, or the pushed fee, with a fixed "0" as
            // the third argument.
            mPayBookOrderClickView.confirmPay(mOrderId, mPayAmount, "0");
        }
    }


    /**
     * Requires mData, so it is wired only from successData's cost row.
     */
    public void toConsumptionsDetail() {
        ConsumptionDetailsViewData viewData = new ConsumptionDetailsViewData();
        viewData.setTimeCost(mData.getTimeCost());
        viewData.setActualMileage(mData.getRunningMileage());
        viewData.setMileageCost(mData.getMileageCost());
        viewData.setRentalCost(mData.getRentalCost());
        viewData.setMinimumCharge(mData.getMinimumCharge());
        Bundle b = new Bundle();
        b.putParcelable("INTENT_REQUEST_CONSUMPTIONS_DATA", viewData);
        // The time slots and mileage details are cast to Serializable to go in the bundle. This
        // needs their list types to implement it.
        b.putSerializable("INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT", (Serializable) mData.getTimeCostList());
        b.putSerializable("INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS", (Serializable) mData.getMileageCostDetail());
        b.putString("INTENT_REQUEST_ORDER_ID", mData.getOrderId());
        new ActivityUtil().startActivity(mContext, "ConsumptionsDetail", b);
    }

    private void showMinimumConsumptionDialog() {
        String text = mContext.getResources().getString(R.string.minimum_consumption);
        // App-style text overrides the built-in minimum-consumption text when it is present.
        if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargePopText())) {
            text = AppContext.appStyleData.getMinChargePopText();
        }
        // The dialog is reused, but its content is set again on every show so style changes
        // appear.
        if (mMinimumConsumptionDialog == null) {
            mMinimumConsumptionDialog = new MinimumConsumptionHintDialog();
        }
        mMinimumConsumptionDialog.content(text)
                .confirmText("知道了")
                .show(mContext.getSupportFragmentManager(), "");
    }

    /**
     * The operation code sent to the help page is looked up by this method's name and class, so
     * renaming the method changes the lookup.
     */
    @OperationStamp(pageCode = 2010, operationCode = 3)
    private void toServiceFeeHelp() {
        PageUtil.toUserHelp(OperationManager.getOperationCode("toServiceFeeHelp", PayBookOrderViewImpl.class), mContext);
    }
}
