/*
 * View for paying a rental order. It displays the order data, coupons, coins and actual amount,
 * checks whether a pay way can be paid from the balance, and opens the coupon, consumption-detail
 * and payment pages. updateActualPay takes an OnHandleFinishListener, so the caller is told when
 * that update is handled. The deep-drive remark dialog is exposed as an object and also has its
 * own show call with a confirm event.
 */
package com.rental.currentorder.view;

import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.currentorder.listener.OnHandleFinishListener;
import com.rental.currentorder.view.data.PayRentalOrderViewData;

public interface IPayOrderView {
    void showLoading();
    void updateCoinUnable();
    void hideLoading();
    /**
     * Returns whether the named pay way can be used with the balance.
     */
    boolean checkPayEnableWithBalance(String payway);
    void updatePayWayWithBalance();
    /**
     * All money values are passed as strings; useCardNumber is the only numeric argument.
     */
    void updateCoupon(String useCouponDeductionOfMoney, int useCardNumber, String couponDeductionOfMoney, String actualPay);
    void updateActualPay(String actualPay, OnHandleFinishListener onHandleFinishListener);
    void toPayOrder(String orderId);
    void collectCoupons();
    void showNetError();
    void updateCouponsOffer(CouponsOfferData couponsOfferData);
    void showPayLoading();
    void showView(PayRentalOrderViewData payRentalOrderViewData);

    void resetCoinSelect(boolean b);

    void unUseCoin();

    void doNotUseCouponMoney();

    void updateCoin(String message, String couponDeductionOfMoney);

    void toCouponPage();

    void doNotUseCoinMoney();

    void checkCoinSelect();

    void toConsumptionsDetail();

    ConfirmDialog getDeepDriveRemarkDialog();

    void showDeepDriveRemarkDialog(JConfirmEvent jConfirmEvent);

    /**
     * Boxed Integer, so unlike a primitive int, null is a possible return value.
     */
    Integer getBusinessType();

    boolean isIssueRemarks();

    void updateTestDriveCommentDiscount(String message);
}
