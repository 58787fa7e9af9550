/*
 * Refund chain step that shows a certification dialog with the response message when the error
 * status equals the TIPS_1 code. Otherwise it forwards to its successor, which must be set.
 */
package com.rental.pay.presenter.design.chain;

import com.soltevio.netmodule.bean.user.DepositRefundStatusData;
import com.rental.pay.enu.RefundDepositTips;
import com.rental.pay.view.IUserDepositView;

public class StandardCertificationManager extends AbstractRefundHandler {
    @Override
    public void handleDeposit(DepositRefundStatusData data, IUserDepositView view) {
        if (data.getPayload().getErrorStatus() == RefundDepositTips.REFUND_DEPOSIT_TIPS_1.getCode()) {
            view.showCertificationDialog(data.getPayload().getErrorMsg());
        } else {
            successor.handleDeposit(data, view);
        }
    }
}
