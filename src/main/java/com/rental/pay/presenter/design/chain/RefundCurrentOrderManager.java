/*
 * Refund chain step for blocking conditions. It compares the error status with three
 * RefundDepositTips codes and, for a current order, a booked order or payment info, shows the
 * response message through the matching view call. Anything else goes to the successor.
 */
package com.rental.pay.presenter.design.chain;

import com.soltevio.netmodule.bean.user.DepositRefundStatusData;
import com.rental.pay.enu.RefundDepositTips;
import com.rental.pay.view.IUserDepositView;

public class RefundCurrentOrderManager extends AbstractRefundHandler {
    @Override
    public void handleDeposit(DepositRefundStatusData data, IUserDepositView view) {
        // Each branch passes getErrorMsg unchanged, so the shown text comes from the response, not
        // from this class.
        if (data.getPayload().getErrorStatus() == RefundDepositTips.REFUND_DEPOSIT_TIPS_2.getCode()) {
            view.hasCurrentOrder(data.getPayload().getErrorMsg());
        } else if (data.getPayload().getErrorStatus() == RefundDepositTips.REFUND_DEPOSIT_TIPS_4.getCode()) {
            view.hasBookOrder(data.getPayload().getErrorMsg());
        } else if (data.getPayload().getErrorStatus() == RefundDepositTips.REFUND_DEPOSIT_TIPS_16.getCode()) {
            view.hasPaymentInfo(data.getPayload().getErrorMsg());
        } else {
            successor.handleDeposit(data, view);
        }
    }
}
