/*
 * Drives the order payment screen: it fetches the bill, shows coupons, coins and the amount to pay
 * through the view, recalculates when the coupon or coin choice changes or when paying by balance,
 * and starts payment. requestDetails must succeed first, because it stores the minimum charge, the
 * scale-zero flag, the business type and the order id that the later recalculations and toPayOrder
 * read. Click handling is exposed as Action1 fields built once in the constructor and handed out
 * through getters. Each action forwards to a view method or to one of the request methods here.
 */
package com.rental.currentorder.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.listener.OnHandleFinishListener;
import com.rental.currentorder.model.PayOrderModel;
import com.rental.currentorder.view.IPayOrderView;
import com.rental.currentorder.view.data.PayRentalOrderViewData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;

import rx.functions.Action1;

public class PayOrderPresenter {

    private PayOrderModel model;
    private IPayOrderView view;
    private Context context;
    /**
     * Set only by a successful requestDetails. While it is true, the coin row is shown as
     * unavailable and the recalculation paths leave coin display and coin choice untouched. It
     * starts false, so any recalculation before the first detail load treats coins as usable.
     */
    private boolean isScaleZeroFlag;
    /**
     * Minimum charge from the last detail load, passed unchanged to every recalculation; it stays
     * 0.0 until requestDetails succeeds.
     */
    private double minimumCharge;
    /**
     * Order id given to requestDetails and read by toPayOrder; it is null if payment starts before
     * any detail request.
     */
    private String mShareCarOrderId;
    /**
     * Boxed so it can be null before the first successful detail load; the recalculation callbacks
     * test it for emptiness before comparing it with 2.
     */
    private Integer businessType;//订单业务类型（2为深度试驾）
    /**
     * Same object as context, cast once in the constructor so click handlers can report behaviour
     * events.
     */
    private AppBaseActivity baseActivity;

    /**
     * The context must be an AppBaseActivity, or the constructor fails with a ClassCastException;
     * the deep-drive confirm path further needs it to be a PayOrderActivity. initClick runs last
     * so the actions can capture the view and context already set.
     */
    public PayOrderPresenter(Context context, IPayOrderView view) {
        this.view = view;
        this.context = context;
        this.baseActivity = (AppBaseActivity) context;
        model = new PayOrderModel(context);
        initClick();
    }

    /**
     * 初始化方法
     */
    private void initClick() {
        //选择优惠券
        selectCoupon = new Action1<Object>() {
            @Override
            public void call(Object o) {
                toSelectCoupon();
            }
        };
        //准备付款
        readyToPay = new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Uses the view's business type, not the field set by requestDetails. For a deep
                // test drive order without issued remarks, the remark dialog decides what happens;
                // every other order pays at once.
                if (view.getBusinessType() == 2
                        && !view.isIssueRemarks()) {//深度试驾订单,弹出评论
                    view.showDeepDriveRemarkDialog(new JConfirmEvent() {
                        @Override
                        public void executeCancel() {
                            // Cancelling the remark dialog dismisses it and pays exactly as the
                            // non-dialog branch does.
                            view.getDeepDriveRemarkDialog().dismiss();
                            AppContext.paySuccessToMyOrder = true;
                            toPayOrder();
                        }

                        @Override
                        public void executeConfirm() {
                            // Confirming does not pay: it opens the comment page for the cached
                            // order id and the activity's vehicle model, using a request code,
                            // with the right button turned off.
                            PayOrderActivity activity = (PayOrderActivity) context;
                            view.getDeepDriveRemarkDialog().dismiss();
                            Bundle bundle = new Bundle();
                            String orderId = (String) SharePreferencesUtil.get(context, "cache_orderId", "");
                            bundle.putString("orderId", orderId);
                            bundle.putString("vehicleModeId", activity.getVehicleModeId());
                            bundle.putBoolean("rightBtnFlag", false);
                            Router.build("deepDriveCarComments")
                                    .with(bundle)
                                    .requestCode(1001)
                                    .go(context);

                        }

                        @Override
                        public void executeMiddle() {

                        }
                    });
                } else {
                    // Sets the shared AppContext flag before payment starts; the cancel path above
                    // sets it the same way, the confirm path does not.
                    AppContext.paySuccessToMyOrder = true;
                    toPayOrder();
                }
            }
        };
        //跳转至消费明细界面
        toConsumptionsDetail = new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Reports a behaviour event with the fixed ids shown here before opening the
                // detail page.
                baseActivity.uploadNativeBehavior("1015005000", "1015005003", 8, "", "");
                toConsumptionsDetail();
            }
        };
        //弹金币抵扣的选项
        coinSelectAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                dealWithCoinSelect();
            }
        };

        collectCouponsAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                collectCoupons();
            }
        };
    }

    /**
     * 请求网络的方法
     * @param countOutDuration
     * @param carOrderId
     */
    public void requestDetails(String countOutDuration, String carOrderId) {
        // Loading is shown and the coin selector reset before the request; on failure the selector
        // is reset with false and an error is shown instead of data.
        view.showLoading();
        view.resetCoinSelect(true);
        // Stored before the request, so toPayOrder has the id even if this load fails.
        mShareCarOrderId = carOrderId;
        model.requestDetails(countOutDuration, carOrderId, new OnGetDataListener<PayRentalOrderViewData>() {
            @Override
            public void success(PayRentalOrderViewData data) {
                minimumCharge = data.getMinimumCharge();//最低消费
                view.hideLoading();
                view.showView(data);
                view.updateCoupon(data.getCouponNumDesc(), data.getCouponCount(),
                                    data.getCouponId(), data.getCouponAmount());
                // Assignment, not comparison: stores the server's flag in the field and branches
                // on it, so later recalculations know whether to touch coins.
                if (isScaleZeroFlag = data.isScaleZeroFlag()) {
                    view.updateCoinUnable();
                } else {
                    view.updateCoin(String.valueOf(data.getCoinCount()), data.getHkCoinAmount());
                }
                // The coupon offer list is updated only after the view reports that the amount
                // update has finished.
                view.updateActualPay(data.getFinalCost(), new OnHandleFinishListener() {
                    @Override
                    public void handleFinish() {
                        view.updateCouponsOffer(data.getCouponsOfferData());
                    }
                });
                // Set last; a recalculation that returns before this success runs still sees it as
                // null.
                businessType = data.getBusinessType();
            }

            @Override
            public void fail(PayRentalOrderViewData data, String errorMessage) {
                view.resetCoinSelect(false);
                view.hideLoading();
                view.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 重新请求网络更新数据
     * @param useCoin
     */
    public void requestCalculationAgain(boolean useCoin) {
        view.showLoading();
        // The coupon to apply is read from shared preferences under couponId, defaulting to an
        // empty string; the fixed value compared next is sent as null, so the model gets no
        // coupon.
        String couponId = (String) SharePreferencesUtil.get(context, "couponId", "");
        if (couponId.equals("000000")) {
            couponId = null;
        }
        model.requestCalculationAgain(couponId, useCoin, minimumCharge, new OnGetDataListener<PayRentalOrderViewData>() {
            @Override
            public void success(PayRentalOrderViewData data) {
                view.hideLoading();
                view.updateCoupon(data.getCouponNumDesc(), data.getCouponCount(),
                        data.getCouponId(),data.getCouponAmount());
                // Coins are refreshed only when requestDetails found them usable.
                if (!isScaleZeroFlag) {
                    view.updateCoin(String.valueOf(data.getCoinCount()), data.getHkCoinAmount());
                }
                // Unlike the first load, nothing runs after the amount update here.
                view.updateActualPay(data.getFinalCost(), new OnHandleFinishListener() {
                    @Override
                    public void handleFinish() {

                    }
                });
                // The emptiness check guards the unboxing of businessType, which is null before
                // the first detail load; the discount text falls back to an empty string when the
                // server sends none.
                if (EmptyUtils.isNotEmpty(businessType)
                        &&businessType == 2
                        && data.getTestDriveCommented()) {//试驾评论优惠
                    view.updateTestDriveCommentDiscount(data.getTestDriveCommentDiscount() == null ? "":data.getTestDriveCommentDiscount());
                }

            }

            @Override
            public void fail(PayRentalOrderViewData data, String errorMessage) {
                view.hideLoading();
                view.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 余额支付
     */
    public void requestPayEnableWithAmount(){
        view.showLoading();
        // Asks for the cost with no coupon and no coins, then checks whether the balance covers
        // that cost.
        model.requestCalculationAgain(null, false, minimumCharge, new OnGetDataListener<PayRentalOrderViewData>() {
            @Override
            public void success(PayRentalOrderViewData response) {
                view.hideLoading();
                // When the balance cannot cover it, the coupon and coin choices are cleared in the
                // view and the bill is recalculated without coins, using whatever coupon id is
                // still stored in preferences; the pay method is not switched.
                if (!view.checkPayEnableWithBalance(response.getFinalCost())){
                    view.doNotUseCouponMoney();
                    if (!isScaleZeroFlag){
                        view.doNotUseCoinMoney();
                    }
                    requestCalculationAgain(false);
                    return;
                }
                // When it can, the same choices are cleared and the coin-free cost is shown; the
                // pay method switches to balance only after the view finishes updating the amount.
                view.doNotUseCouponMoney();//不使用优惠券
                if (!isScaleZeroFlag) {
                    view.doNotUseCoinMoney();//不使用金币
                }

                view.updateActualPay(response.getFinalCost(), new OnHandleFinishListener() {
                    @Override
                    public void handleFinish() {
                        view.updatePayWayWithBalance();//更新到余额支付
                    }
                });
                // Same null-safe test drive discount handling as in requestCalculationAgain.
                if (EmptyUtils.isNotEmpty(businessType)
                        &&businessType == 2
                        && response.getTestDriveCommented()) {//试驾评论优惠
                    view.updateTestDriveCommentDiscount(response.getTestDriveCommentDiscount() == null ? "":response.getTestDriveCommentDiscount());
                }


            }

            @Override
            public void fail(PayRentalOrderViewData data, String errorMessage) {
                view.hideLoading();
                view.showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    public void toSelectCoupon() {
        view.toCouponPage();
    }

    public void toPayOrder() {
        // Shows the payment loading state and hands the view the order id from the last
        // requestDetails.
        view.showPayLoading();
        view.toPayOrder(mShareCarOrderId);
    }

    public void toConsumptionsDetail() {
        view.toConsumptionsDetail();
    }

    /**
     * 点击金币设置的点击方法
     */
    public void dealWithCoinSelect() {
        view.checkCoinSelect();
    }

    /**
     * 点击领取优惠券
     */
    public void collectCoupons(){
        view.collectCoupons();
    }

    /**
     * 初始化金币抵扣
     * @param checkBox
     */
    public  void initCoinSelect(CheckBox checkBox){
        // The listener is set before setClickable(false) because Android's setOnClickListener
        // makes the view clickable; in this order the box starts unchecked and ignores taps until
        // something enables it again.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the click to the VdsAgent hook before handling it.
                VdsAgent.onClick(this, view);
                dealWithCoinSelect();
            }
        });
        checkBox.setChecked(false);
        checkBox.setClickable(false);
    }

    /**
     * 设置消费详情不可点击
     * @param view
     */
    public void initConsumptionsDetailClickable(View view){
        // Only disables clicks; any listener set elsewhere stays attached.
        view.setClickable(false);
    }

    /**
     * 设置优惠券不可点击
     * @param view
     */
    public void initCouponsSelectClickable(View view){
        view.setClickable(false);
    }

    /************************************
     * 以下为点击事件
     **********************************/

    private Action1<Object> selectCoupon, readyToPay, toConsumptionsDetail, coinSelectAction, collectCouponsAction;

    /**
     * Getters hand out the actions built in initClick, and setters replace them; only references
     * fetched after a replacement see the new action.
     */
    public Action1<Object> getSelectCoupon() {
        return selectCoupon;
    }

    public void setSelectCoupon(Action1<Object> selectCoupon) {
        this.selectCoupon = selectCoupon;
    }

    public Action1<Object> getReadyToPay() {
        return readyToPay;
    }

    public Action1<Object> getToConsumptionsDetail() {
        return toConsumptionsDetail;
    }

    public void setToConsumptionsDetail(Action1<Object> toConsumptionsDetail) {
        this.toConsumptionsDetail = toConsumptionsDetail;
    }

    public void setReadyToPay(Action1<Object> readyToPay) {
        this.readyToPay = readyToPay;
    }

    public Action1<Object> getCoinSelectAction() {
        return coinSelectAction;
    }

    public void setCoinSelectAction(Action1<Object> coinSelectAction) {
        this.coinSelectAction = coinSelectAction;
    }

    public Action1<Object> getCollectCouponsAction() {
        return collectCouponsAction;
    }

    public void setCollectCouponsAction(Action1<Object> collectCouponsAction) {
        this.collectCouponsAction = collectCouponsAction;
    }
}
