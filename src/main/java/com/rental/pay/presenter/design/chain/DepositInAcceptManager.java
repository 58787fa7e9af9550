/*
 * Chain step for refunds under way. For waiting review, waiting deposit or in refund, it shows the
 * in-progress button and the payload's deposit. Any other status gets a disabled apply button and
 * "0.00". It never calls a successor, so it can end the chain.
 */
package com.rental.pay.presenter.design.chain;

import com.soltevio.netmodule.bean.user.DepositData;
import com.rental.pay.enu.UserDepositStatus;
import com.rental.pay.view.IUserDepositView;

public class DepositInAcceptManager extends AbstractDepositHandler {

    @Override
    public void handleDeposit(DepositData data, IUserDepositView view) {
        if (isInAccept(data)) {
            view.setButtonInAccept();
            view.setDeposit(data.getPayload().getDeposit());
        } else {
            // Statuses that no earlier handler caught land here, and the payload amount is
            // replaced by "0.00".
            view.setButtonApplyRefundWithoutClick();
            view.setDeposit("0.00");
        }
    }

    private static boolean isInAccept(DepositData data) {
        return UserDepositStatus.get(data.getPayload().getRefundStatus()) == UserDepositStatus.WAIT_REVIEW
                || UserDepositStatus.get(data.getPayload().getRefundStatus()) == UserDepositStatus.WAIT_DEPOSIT
                || UserDepositStatus.get(data.getPayload().getRefundStatus()) == UserDepositStatus.IN_REFUND;
    }
}
