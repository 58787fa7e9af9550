/*
 * Drives a rental order's payment screen: it renders the fee breakdown from a
 * PayRentalOrderViewData, shows coupon and coin deductions gated by bits of getUseableDiscount,
 * and decides which payment methods the SwitchPaymentFragment offers by comparing the amount due
 * with the balances. showView must run first, since most other methods read viewData; several of
 * them check for null and show a network error instead. Toggling coins sends the new flag to the
 * presenter through requestCalculationAgain. updateActualPay stores the formatted amount in
 * payMoney, which toPayOrder and the balance-click listener later read. The chosen coupon is
 * shared through the "couponId" preference, where "000000" marks that no coupon is used.
 */
package com.rental.currentorder.view.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.listener.OnHandleFinishListener;
import com.rental.currentorder.view.IPayOrderView;
import com.rental.currentorder.view.data.ConsumptionDetailsViewData;
import com.rental.currentorder.view.data.PayRentalOrderViewData;
import com.rental.currentorder.view.holder.PayOrderViewHolder;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.ORDERTYPE;
import com.rental.pay.type.PayWayType;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.MinimumConsumptionHintDialog;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ActivityUtil;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FormatUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Also implements JConfirmEvent so that the buttons of the balance-pay hint dialog call back into
 * this object.
 */
public class PayOrderViewImpl implements IPayOrderView, JConfirmEvent {

    private PayOrderActivity activity;
    private PayOrderViewHolder viewHolder;
    private PayRentalOrderViewData viewData;
    private ActivityUtil mActivityUtil;
    /**
     * True while the coin deduction is applied; set by the coin switch, cleared whenever coins
     * become unusable, and passed to confirmOrder and the behavior upload in toPayOrder.
     */
    private boolean useCoin;
    //是否有领取的优惠券
    private boolean haveCouponsOfferInfoEnable;
    //优惠券信息
    private CouponsOfferData.PayloadBean couponsOfferData;
    /**
     * Amount shown as payable, formatted "0.00" with a '.' separator by updateActualPay through
     * resetMoney; the initial value holds only until the first such call.
     */
    private String payMoney = "0.01";
    /**
     * Created eagerly here; the minimum-consumption click handler recreates it if it is ever null.
     */
    private MinimumConsumptionHintDialog minimumConsumptionDialog;
    /**
     * Rebuilt from scratch on each handlePayType call, holding either only BALANCE or BALANCE,
     * WECHAT and ALI.
     */
    private List<PayWayType> payTypeList;

    public PayOrderViewImpl(PayOrderActivity activity, PayOrderViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        mActivityUtil = new ActivityUtil();
        minimumConsumptionDialog = new MinimumConsumptionHintDialog();
    }

    public PayRentalOrderViewData getViewData() {
        return viewData;
    }

    @Override
    public void updateCoupon(String couponCount, int couponStatus, String couponId, String couponMoney) {
        if (viewData == null) {
            showNetError();
            return;
        }
        if ((viewData.getUseableDiscount() & 1) == 0) {
            viewHolder.getCouponCount().setText(couponCount);
            viewHolder.getCouponCount().setBackgroundResource(R.drawable.tip_white_solid_gray_strok);
            viewHolder.getCouponCount().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
            viewHolder.getCouponMoney().setText("无可用");
            viewHolder.getCouponMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
            viewHolder.getCouponSelect().setClickable(false);
        }else {
            viewHolder.getCouponSelect().setClickable(true);
            // Status 0 keeps the row clickable but styled as having no usable coupon; a non-empty
            // count still replaces the shown text.
            if (0 == couponStatus) {
                if (!TextUtils.isEmpty(couponCount)) {
                    viewHolder.getCouponCount().setText(couponCount);
                }
                viewHolder.getCouponCount().setBackgroundResource(R.drawable.tip_white_solid_gray_strok);
                viewHolder.getCouponCount().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
                viewHolder.getCouponMoney().setText("无可用");
                viewHolder.getCouponMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
            } else {
                if (!TextUtils.isEmpty(couponCount)) {
                    viewHolder.getCouponCount().setText(couponCount);
                }
                viewHolder.getCouponCount().setBackgroundResource(R.drawable.tip_white_solid_red_strok);
                viewHolder.getCouponCount().setTextColor(activity.getResources().getColor(R.color.hkr_color_23));
                viewHolder.getCouponMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_23));
                // The chosen coupon id is persisted so that toPayOrder can report it later; an
                // empty id stores the "000000" sentinel, which toPayOrder maps to useCouponFlag
                // "0".
                if (!TextUtils.isEmpty(couponId)) {
                    SharePreferencesUtil.put(activity, "couponId", couponId);
                    viewHolder.getCouponMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_23));
                    viewHolder.getCouponMoney().setText("-￥" + FormatUtil.formate(couponMoney, "#0.00"));
                } else {
                    SharePreferencesUtil.put(activity, "couponId", "000000");
                    viewHolder.getCouponMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_23));
                    viewHolder.getCouponMoney().setText("请选择优惠券");
                }
                // The payment-detail browse events are uploaded only the first time this instance
                // reaches the usable-coupon branch; isFirst is never set back to true.
                if(isFirst){
                    isFirst = false;
                    String cacheOrderId = (String) SharePreferencesUtil.get(activity, "cache_orderId","");
                    String arg = activity.getArg(new String[]{"orderId","couponId"},new String[]{cacheOrderId,couponId});
                    activity.uploadNativeBehavior("1015005000", "1015005001",4, "", arg);
                    DataGrabHandler.getInstance().uploadGrowing(activity,"payment_detail_browse","");
                }
            }
        }

    }
    /**
     * Per-instance guard for the one-time browse upload in updateCoupon.
     */
    private boolean isFirst = true;

    @Override
    public void updateCoin(String coinCount, String coinMoney) {
        if (viewData == null) {
            showNetError();
            return;
        }
        if ((viewData.getUseableDiscount() & 2) == 0) {
            viewHolder.getHkrCoinCount().setText("0.00个可用");
            viewHolder.getHkrCoinCount().setBackgroundResource(R.drawable.tip_white_solid_gray_strok);
            viewHolder.getHkrCoinCount().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
            viewHolder.getHkrCoinMoney().setText("无可用");
            viewHolder.getHkrCoinMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
            viewHolder.getCoinSelectButton().setClickable(false);
            viewHolder.getCoinSelectButton().setChecked(false);
            useCoin = false;
        } else {
            // The stored count is what doNotUseCoinMoney later checks to decide between "-￥0.00"
            // and "无可用".
            viewData.setCoinCount(Double.valueOf(coinCount));

            String canUseText = activity.getResources().getString(R.string.can_use_perpoint);
            View view = viewHolder.getHkrCoinCount();
            if (Double.parseDouble(coinCount) > 0) {
                view.setBackgroundResource(R.drawable.tip_white_solid_red_strok);
                viewHolder.getHkrCoinCount().setText(coinCount + canUseText);
                viewHolder.getHkrCoinCount().setTextColor(activity.getResources().getColor(R.color.hkr_color_58));

                viewHolder.getCoinSelectButton().setClickable(true);
                viewHolder.getHkrCoinMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_23));
                viewHolder.getHkrCoinMoney().setText("-￥" + FormatUtil.formate(coinMoney, "#0.00"));
            } else {
                viewHolder.getHkrCoinCount().setText(coinCount + canUseText);
                view.setBackgroundResource(R.drawable.tip_white_solid_gray_strok);
                viewHolder.getHkrCoinCount().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
                viewHolder.getCoinSelectButton().setClickable(false);
                viewHolder.getCoinSelectButton().setChecked(false);
                useCoin = false;

                viewHolder.getHkrCoinMoney().setText("无可用");
                viewHolder.getHkrCoinMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
            }
        }
    }

    /**
     * When isBalanceOnly is true, used for a zero amount due, only BALANCE is listed and no
     * channel group is passed. Otherwise balance, WeChat and Alipay are offered with the order's
     * channel group. The default way is applied only inside initFinish, after updatePayItem has
     * rebuilt the items, and then handleViews finishes the balance setup and calls the listener.
     */
    private void handlePayType(boolean isBalanceOnly, PayWayType payWayType, String money, Double baseBalance, OnHandleFinishListener listener) {
        if (isBalanceOnly) {
            payTypeList = new ArrayList<>();
            payTypeList.add(PayWayType.BALANCE);
            viewHolder.getFragment().updatePayItem(payTypeList, null, new SwitchPaymentFragment.OnInitFinishListener() {
                @Override
                public void initFinish() {
                    viewHolder.getFragment().setDefaultWay(PayWayType.BALANCE);
                    handleViews(listener);
                }
            });

        } else {
            payTypeList = new ArrayList<>();
            payTypeList.add(PayWayType.BALANCE);
            payTypeList.add(PayWayType.WECHAT);
            payTypeList.add(PayWayType.ALI);
            viewHolder.getFragment().updatePayItem(payTypeList, viewData.getPaymentChannelGroup(), new SwitchPaymentFragment.OnInitFinishListener() {
                @Override
                public void initFinish() {
                    // A null way falls back to BALANCE; updateActualPay passes a non-null way on
                    // this path.
                    if (payWayType == null) {
                        viewHolder.getFragment().setDefaultWay(PayWayType.BALANCE);
                    } else {
                        viewHolder.getFragment().setDefaultWay(payWayType);
                    }
                    handleViews(money, baseBalance, listener);
                }
            });

        }

    }

    /**
     * Balance at or below zero disables the balance option entirely. Otherwise it is enabled, and
     * the click listener is attached only when the amount due exceeds baseBalanceValue. The
     * description is also shown when the full balance covers that amount. Example: balance 50 and
     * base 20: due 30 gives listener plus description; due 60 gives listener only; due 10 gives
     * neither. Callers pass a non-null baseBalanceValue from updateActualPay.
     */
    private void handleViews(String payMoney, Double baseBalanceValue, OnHandleFinishListener listener) {
        Double balanceValue = Double.valueOf(viewData.getBalance());
        if (balanceValue.compareTo(Double.valueOf(0)) <= 0) { //不能用余额支付
            viewHolder.getFragment().setDefaultBalance(viewData.getBalance());
            viewHolder.getFragment().setBalancePayClickable(false);
            viewHolder.getFragment().setBalanceDesc(null);
            viewHolder.getFragment().setOnBalancePayClickListener(null);
        } else { //可以余额支付
            viewHolder.getFragment().setDefaultBalance(viewData.getBalance());
            viewHolder.getFragment().setBalancePayClickable(true);
            Double payMoneyValue = Double.valueOf(payMoney);
            if (payMoneyValue.compareTo(baseBalanceValue) > 0) {
                if (balanceValue.compareTo(payMoneyValue) >= 0) {
                    viewHolder.getFragment().setBalanceDesc(activity.getResources().getString(R.string.balance_pay_desc));
                } else {
                    viewHolder.getFragment().setBalanceDesc(null);
                }
                viewHolder.getFragment().setOnBalancePayClickListener(balancePayClickListener);
            } else {
                viewHolder.getFragment().setBalanceDesc(null);
                viewHolder.getFragment().setOnBalancePayClickListener(null);
            }
        }
        // The finish listener runs after the fragment has been updated, so the caller sees the
        // final payment-method state.
        listener.handleFinish();
    }

    /**
     * Zero-due path: balance stays selectable with no description and no click check, since
     * nothing has to be covered.
     */
    private void handleViews(OnHandleFinishListener listener) {
        viewHolder.getFragment().setBalanceDesc(null);
        viewHolder.getFragment().setOnBalancePayClickListener(null);
        viewHolder.getFragment().setDefaultBalance(viewData.getBalance());
        viewHolder.getFragment().setBalancePayClickable(true);
        listener.handleFinish();
    }

    @Override
    public void updateActualPay(String payMoney, OnHandleFinishListener listener) {
        DecimalFormat format = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        resetMoney(format.format(Double.valueOf(payMoney)));
        Double payMoneyValue = Double.valueOf(Double.parseDouble(payMoney));
        if (payMoneyValue.compareTo(Double.valueOf(0)) == 0) {//是否应付款为0元
            handlePayType(true, null, payMoney, null, listener);
        } else {
            Double baseBalanceValue = Double.valueOf(viewData.getBaseBalance());
            // Equality counts as covered too; baseBalance "30" with due "30" defaults to BALANCE.
            if (baseBalanceValue.compareTo(Double.valueOf(payMoney)) >= 0) { //余额支付金额大于应付金额
                handlePayType(false, PayWayType.BALANCE, payMoney, baseBalanceValue, listener);
            } else {
                PayWayType wayType = viewHolder.getFragment().getSelectWay();
                // When balance is selected but cannot cover the amount, the previous non-balance
                // way is restored, falling back to WECHAT; for example current BALANCE with no
                // last way gives WECHAT.
                if (wayType == PayWayType.BALANCE) {
                    wayType = viewHolder.getFragment().getLastSelectWay();
                    if (wayType == null || wayType == PayWayType.BALANCE) {
                        wayType = PayWayType.WECHAT;
                    }
                }
                handlePayType(false, wayType, payMoney, baseBalanceValue, listener);
            }
        }


    }

    @Override
    public void updateCoinUnable() {
        LinearLayout coinLayout = viewHolder.getCoinLayout();
        coinLayout.setVisibility(View.GONE);
        resetCoinSelect(false);
        useCoin = false;
    }

    @Override
    public void unUseCoin() {

    }

    @Override
    public void updateCouponsOffer(CouponsOfferData couponsOfferData) {
        if(couponsOfferData != null && ServerCode.get(couponsOfferData.getCode()) == ServerCode.CODE_SUCCESS && couponsOfferData.getPayload() != null){
            haveCouponsOfferInfoEnable = true;
            this.couponsOfferData = couponsOfferData.getPayload();
            activity.rightBtnText.setVisibility(View.VISIBLE);
        }else {
            haveCouponsOfferInfoEnable = false;
            this.couponsOfferData = null;
            activity.rightBtnText.setVisibility(View.GONE);
        }
    }

    @Override
    public void collectCoupons() {
        Bundle bundle = new Bundle();
        bundle.putString("couponConfId",String.valueOf(couponsOfferData.getId()));
        Router.build("collectCoupons").with(bundle).go(activity);
    }

    /**
     * Null until showDeepDriveRemarkDialog creates one; each call replaces it with a new instance.
     */
    private ConfirmDialog deepDriveRemarkDialog;

    @Override
    public ConfirmDialog getDeepDriveRemarkDialog() {
        return deepDriveRemarkDialog;
    }

    @Override
    public void updateTestDriveCommentDiscount(String testDriveCommentDiscount) {
        viewHolder.getDeepDriveMoney().setText(testDriveCommentDiscount);
    }

    @Override
    public void resetCoinSelect(boolean isSelect) {
        viewHolder.getCoinSelectButton().setChecked(isSelect);
        viewHolder.getCoinSelectButton().setClickable(isSelect);
        useCoin = isSelect;

    }

    @Override
    public boolean checkPayEnableWithBalance(String actualPayMoney) {
        Double balance = Double.valueOf(actualPayMoney);
        Double baseBalanceValue = Double.valueOf(viewData.getBalance());
        if (balance.compareTo(baseBalanceValue) > 0) {
            new JMessageNotice(activity, activity.getResources().getString(R.string.balance_pay_enable)).show();
            return false;
        }
        return true;
    }

    @Override
    public void updatePayWayWithBalance() {
        viewHolder.getFragment().setDefaultWay(PayWayType.BALANCE);
    }

    @Override
    public void doNotUseCouponMoney() {
        if (viewData == null) {
            showNetError();
            activity.resetViewData();
            return;
        }
        SharePreferencesUtil.put(activity, "couponId", "000000");
        if ((viewData.getUseableDiscount() & 1) == 0) {
            viewHolder.getCouponMoney().setText("无可用");
            viewHolder.getCouponMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
        } else {
            // Coupons are enabled but none are available, so the grey "none usable" text is shown
            // instead of the selection prompt.
            if (viewData.getCouponCount() == 0) {
                viewHolder.getCouponMoney().setText("无可用");
                viewHolder.getCouponMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
            } else {
                viewHolder.getCouponMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_23));
                viewHolder.getCouponMoney().setText("请选择优惠券");
            }
        }

    }

    @Override
    public void doNotUseCoinMoney() {
        if (viewData == null) {
            showNetError();
            activity.resetViewData();
            return;
        }
        useCoin = false;
        viewHolder.getCoinSelectButton().setChecked(false);
        if ((viewData.getUseableDiscount() & 2) == 0) {
            viewHolder.getHkrCoinMoney().setText("无可用");
            viewHolder.getHkrCoinMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
        } else {
            if (viewData.getCoinCount() > 0) {
                viewHolder.getHkrCoinMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_23));
                viewHolder.getHkrCoinMoney().setText("-￥0.00");
            } else {
                viewHolder.getHkrCoinMoney().setText("无可用");
                viewHolder.getHkrCoinMoney().setTextColor(activity.getResources().getColor(R.color.hkr_color_3));
            }
        }
    }


    @Override
    public boolean isIssueRemarks() {
        if (viewData == null) {
            return true;
        } else {
            return viewData.getTestDriveCommented() != null ? viewData.getTestDriveCommented() : true;
        }

    }

    @Override
    public Integer getBusinessType() {
        if (viewData == null) {
            return 1;
        } else {
            return viewData.getBusinessType() != null ? viewData.getBusinessType() : 1;
        }

    }

    @Override
    public void showDeepDriveRemarkDialog(JConfirmEvent event) {
        deepDriveRemarkDialog = new ConfirmDialog();
        deepDriveRemarkDialog.setEvent(this);
        deepDriveRemarkDialog.setTitle(viewData.getTestDriveConfirmDialogContent()==null?"":viewData.getTestDriveConfirmDialogContent());
        deepDriveRemarkDialog.setConfirm("去填写");
        deepDriveRemarkDialog.setCancel("继续支付");
        deepDriveRemarkDialog.setEvent(event);
        deepDriveRemarkDialog.show(activity.getSupportFragmentManager(), "");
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
    public void toPayOrder(String couponOrderId) {
        String id = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(couponOrderId)) {
            couponOrderId = (String) SharePreferencesUtil.get(activity, "cache_orderId", "");
        }
        // 支付行为埋点上报
        try {
            String couponId = (String) SharePreferencesUtil.get(activity, "couponId", "000000");
            // The "000000" sentinel written by updateCoupon and doNotUseCouponMoney means no
            // coupon, giving useCouponFlag "0".
            String isUseCoupon = TextUtils.equals(couponId, "000000") ? "0" : "1";
            String useHkcoinFlag = useCoin ? "1" : "0";//是否使用哈币
            String hkcoinCount = useCoin ? viewData.getHkCoinAmount() : "";//使用哈币数量
            String arg = activity.getArg(
                    new String[]{"orderId", "couponAvailableNum",
                            "useCouponFlag","couponId",
                            "useHkcoinFlag","hkcoinCount",
                            "payExpensePayType"},
                    new String[]{couponOrderId, String.valueOf(viewData.getCouponCount()), isUseCoupon,
                            couponId,useHkcoinFlag,hkcoinCount, String.valueOf(viewHolder.getFragment().getSelectWay().getCode())});
            activity.uploadNativeBehavior("1015005000", "1015005004",8, id, arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Payment uses payMoney as last set by resetMoney and the current useCoin flag.
        viewHolder.getFragment().confirmOrder(couponOrderId, payMoney, ORDERTYPE.RENTAL, useCoin, id);
    }

    @Override
    public void toConsumptionsDetail() {
        ConsumptionDetailsViewData viewData = new ConsumptionDetailsViewData();
        viewData.setTimeCost(this.viewData.getTimeCost());
        viewData.setActualMileage(this.viewData.getActualMileage());
        viewData.setMileageCost(this.viewData.getMileageCost());
        viewData.setRentalCost(this.viewData.getRentalCost());
        viewData.setMinimumCharge(this.viewData.getMinimumCharge());
        viewData.setSharedDeductCost(this.viewData.getSharedDeductCost());
        Bundle bundle = new Bundle();
        String orderId = (String) SharePreferencesUtil.get(activity, "cache_orderId", "");
        bundle.putParcelable("INTENT_REQUEST_CONSUMPTIONS_DATA", viewData);
        bundle.putSerializable("INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT", (Serializable) this.viewData.getTimeSlotList());
        bundle.putSerializable("INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS", (Serializable)this.viewData.getMileageCostDetails());
        bundle.putString("INTENT_REQUEST_ORDER_ID", orderId);
        bundle.putSerializable("SHARE_LIST", (Serializable)this.viewData.getSharedDeductDetailList());
        mActivityUtil.startActivity(activity, "ConsumptionsDetail", bundle);
    }

    @Override
    public void showPayLoading() {
        activity.addPayCover();
    }

    @Override
    public void toCouponPage() {
        if (viewData == null) {
            showNetError();
            activity.resetViewData();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fromPage", "rental");
        bundle.putBoolean("haveCouponsOfferInfoEnable",haveCouponsOfferInfoEnable);
        bundle.putDouble("minimumCharge", viewData.getMinimumCharge());
        if(haveCouponsOfferInfoEnable){
            bundle.putSerializable("couponsOfferData",couponsOfferData);
        }
        mActivityUtil.startActivity(activity, "couponSelect", bundle);
    }

    @Override
    public void showNetError() {
        new JMessageNotice(activity, activity.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showView(PayRentalOrderViewData viewData) {
        this.viewData = viewData;
        viewHolder.getConsumptionsDetail().setClickable(true);
        viewHolder.getTimeCostMoney().setText("￥" + viewData.getTimeCost());
        viewHolder.getMileageCostMoney().setText("￥" + viewData.getMileageCost());
        viewHolder.getActualUseTime().setText(" (" + FormatUtil.minuteToFormat(Integer.valueOf(Integer.parseInt(viewData.getTotalTime()))) + ")");
        viewHolder.getActualMileage().setText(" (" + FormatUtil.formate(viewData.getActualMileage(), "0") + "公里)");
        viewHolder.getConsumptions().setText("￥" + viewData.getRentalCost());
        String text = "最低消费￥";
        // A non-empty remind text from the app style replaces the default "最低消费" prefix.
        if(AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargeDetailRemindText())){
            text = AppContext.appStyleData.getMinChargeDetailRemindText()+"￥";
        }
        // The minimum-charge row appears only for a positive charge; for example 15.0 shows the
        // prefix followed by "15.00".
        if (viewData.getMinimumCharge() > 0) {
            DecimalFormat format = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            format.setDecimalFormatSymbols(symbols);
            viewHolder.getTvMinimumConsumption().setText(text+format.format(viewData.getMinimumCharge()));
            viewHolder.getMinimumConsumptionLayout().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getMinimumConsumptionLayout().setVisibility(View.GONE);
        }
        // The listener is attached even while the row is hidden; the popup text likewise prefers
        // the app style's text over the string resource.
        viewHolder.getMinimumConsumptionLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = activity.getResources().getString(R.string.minimum_consumption);
                if(AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargePopText())){
                    content = AppContext.appStyleData.getMinChargePopText();
                }
                   if(minimumConsumptionDialog == null){
                       minimumConsumptionDialog = new MinimumConsumptionHintDialog();
                   }
                minimumConsumptionDialog.content(content).confirmText("知道了").show(activity.getSupportFragmentManager(), "");
            }

        });

        // Each extra fee (getAerUsed, dispatch and fragrance) is shown only when its flag equals
        // 1, with the amount formatted like "+￥3.00".
        if (viewData.getAerUsed() == 1) {
            viewHolder.getArePart().setVisibility(View.VISIBLE);
            DecimalFormat format = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            format.setDecimalFormatSymbols(symbols);
            viewHolder.getAreCost().setText("+￥" + format.format(Double.valueOf(viewData.getAerCost())));
            // The shared divider line is shown as soon as any extra fee section becomes visible.
            if (viewHolder.getLineLayout().getVisibility() != View.VISIBLE) {
                viewHolder.getLineLayout().setVisibility(View.VISIBLE);
            }
        }
        if (viewData.getDispatchRuleFlag() == 1) {
            viewHolder.getReturnDispatchCost().setVisibility(View.VISIBLE);
            DecimalFormat format = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            format.setDecimalFormatSymbols(symbols);
            viewHolder.getReturnDispatchCostTextView().setText("+￥" + format.format(Double.valueOf(viewData.getDispatchFee())));
            if (viewHolder.getLineLayout().getVisibility() != View.VISIBLE) {
                viewHolder.getLineLayout().setVisibility(View.VISIBLE);
            }
        }
        if (viewData.getFragranceCostFlag() == 1) {
            viewHolder.getFragranceSetPart().setVisibility(View.VISIBLE);
            DecimalFormat format = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            format.setDecimalFormatSymbols(symbols);
            viewHolder.getFragranceCost().setText("+￥" + format.format(Double.valueOf(viewData.getFragranceCost())));
            if (viewHolder.getLineLayout().getVisibility() != View.VISIBLE) {
                viewHolder.getLineLayout().setVisibility(View.VISIBLE);
            }
        }
        // Business type 2 shows the deep-drive card; if a comment has been made, the discount
        // appears when present, and otherwise the comment prompt and the discount tip appear.
        if (getBusinessType() == 2) {
            viewHolder.getDeepDriveCard().setVisibility(View.VISIBLE);
            if (isIssueRemarks()) {
                viewHolder.getGoToDeepDriveCommon().setVisibility(View.GONE);
                viewHolder.getDeepDriveTaxTips().setVisibility(View.GONE);
                if (EmptyUtils.isNotEmpty(viewData.getTestDriveCommentDiscount())) {
                    viewHolder.getDeepDriveMoney().setVisibility(View.VISIBLE);
                    viewHolder.getDeepDriveMoney().setText(viewData.getTestDriveCommentDiscount());
                } else {
                    viewHolder.getDeepDriveMoney().setVisibility(View.GONE);
                }

            } else {
                viewHolder.getGoToDeepDriveCommon().setVisibility(View.VISIBLE);
                viewHolder.getDeepDriveMoney().setVisibility(View.GONE);
                if (EmptyUtils.isNotEmpty(viewData.getTestDriveDiscountTip())) {
                    viewHolder.getDeepDriveTaxTips().setVisibility(View.VISIBLE);
                    viewHolder.getDeepDriveTaxTips().setText(viewData.getTestDriveDiscountTip());
                } else {
                    viewHolder.getDeepDriveTaxTips().setVisibility(View.GONE);
                }
            }

        } else {
            viewHolder.getDeepDriveCard().setVisibility(View.GONE);
        }


    }

    @Override
    public void checkCoinSelect() {
        if (viewHolder.getCoinSelectButton().isChecked()) {
            coinSelect();
        } else {
            coinUnSelect();
        }
    }

    @Override
    public void executeCancel() {
        if(balancePayHintDialog != null){
            balancePayHintDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        if(balancePayHintDialog != null){
            balancePayHintDialog.dismiss();
        }
        activity.requestPayEnableWithAmount();
    }

    @Override
    public void executeMiddle() {
        if(balancePayHintDialog != null){
            balancePayHintDialog.dismiss();
        }
    }

    private void coinSelect() {
        useCoin = true;
        activity.getPresenter().requestCalculationAgain(useCoin);

    }

    private void coinUnSelect() {
        useCoin = false;
        activity.getPresenter().requestCalculationAgain(useCoin);
    }

    /**
     * Both the disbursement and the total fee show the same amount, and payMoney is updated for
     * toPayOrder and the balance-click check.
     */
    private void resetMoney(String money) {
        viewHolder.getDisbursement().setText("￥" + money);
        viewHolder.getTotalFeeTextView().setText("￥" + money);
        payMoney = money;
    }
    /**
     * Created on first use and reused afterwards.
     */
    private ConfirmDialog balancePayHintDialog = null;
    /**
     * Shown with the tag "layer"; its buttons call back into executeConfirm and executeCancel
     * through setEvent(this).
     */
    private void showBalancePayHintDialog(){
        if(balancePayHintDialog == null){
            String dialogHint = activity.getResources().getString(R.string.balance_pay_dialog_hint);
            balancePayHintDialog = new ConfirmDialog();
            balancePayHintDialog.setEvent(this);
            balancePayHintDialog.setMultiLineContentCenterHorizontal(true);
            balancePayHintDialog.setTitle(dialogHint);
            balancePayHintDialog.setConfirm("确定");
            balancePayHintDialog.setCancel("更换支付方式");

        }
        balancePayHintDialog.show(activity.getSupportFragmentManager(), "layer");
    }

    /**
     * Attached by handleViews only when the amount due exceeds baseBalance. An amount above the
     * full balance shows a notice and leaves the selection as it is. Otherwise the hint dialog
     * asks for confirmation before continuing. Example with balance 50 and base 20: payMoney 60
     * gives the notice, and 30 gives the dialog. If the amount does not exceed base, balance is
     * selected directly.
     */
    private SwitchPaymentFragment.OnBalancePayClickListener balancePayClickListener = new SwitchPaymentFragment.OnBalancePayClickListener() {
        @Override
        public void onBalancePayClick(RadioButton view) {
            if (viewData == null) {
                activity.resetViewData();
                return;
            }
            Double payMoneyValue = Double.valueOf(payMoney);
            Double baseBalance = Double.valueOf(viewData.getBaseBalance());
            Double balance = Double.valueOf(viewData.getBalance());
            if(payMoneyValue.compareTo(balance) > 0){
                new JMessageNotice(activity, activity.getResources().getString(R.string.balance_pay_enable)).show();
                return;
            }
            if (payMoneyValue.compareTo(baseBalance) > 0) {
                showBalancePayHintDialog();
            }else {
                viewHolder.getFragment().updateViewWitchPayWayClick(PayWayType.BALANCE,view);
            }
        }
    };
}
