package com.brarolix.deposit.presenter.design.chain;

import com.soltevio.netmodule.bean.user.DepositRefundStatusData;
import com.brarolix.deposit.enu.RefundDepositTips;
import com.brarolix.deposit.view.IUserDepositView;

public class StandardCertificationManager extends AbstractRefundHandler {
    /**
     * TIPS_1 shows the certification dialog; other codes pass on, so successor must be set.
     */
    @Override
    public void handleDeposit(DepositRefundStatusData data, IUserDepositView view) {
        if (data.getPayload().getErrorStatus() == RefundDepositTips.REFUND_DEPOSIT_TIPS_1.getCode()) {
            view.showCertificationDialog(data.getPayload().getErrorMsg());
        } else {
            successor.handleDeposit(data, view);
        }
    }
}
