/*
 * Chain step that enables the apply-refund button and shows the deposit when the refund status is
 * not deposited, review failed or application cancelled. Any other status goes to the successor.
 */
package com.rental.pay.presenter.design.chain;

import com.soltevio.netmodule.bean.user.DepositData;
import com.rental.pay.enu.UserDepositStatus;
import com.rental.pay.view.IUserDepositView;

public class DepositApplyManager extends AbstractDepositHandler {

    @Override
    public void handleDeposit(DepositData data, IUserDepositView view) {
        if (isApply(data)) {
            view.setButtonApplyRefund();
            view.setDeposit(data.getPayload().getDeposit());
        } else {
            // Forwards without touching the view, so a successor must be set for statuses outside
            // the three.
            successor.handleDeposit(data, view);
        }
    }

    /**
     * Maps the raw status through UserDepositStatus.get once per comparison; a match with any one
     * of the three states is enough.
     */
    private static boolean isApply(DepositData data) {
        return UserDepositStatus.get(data.getPayload().getRefundStatus()) == UserDepositStatus.NOT_DEPOSIT
                || UserDepositStatus.get(data.getPayload().getRefundStatus()) == UserDepositStatus.REVIEW_FAIL
                || UserDepositStatus.get(data.getPayload().getRefundStatus()) == UserDepositStatus.CANCEL_APPLY;
    }
}
