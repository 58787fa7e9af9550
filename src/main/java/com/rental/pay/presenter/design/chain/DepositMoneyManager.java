/*
 * Chain step that checks the deposit amount before any status: a nonzero amount is passed on, and
 * a zero amount disables the apply button.
 */
package com.rental.pay.presenter.design.chain;

import com.soltevio.netmodule.bean.user.DepositData;
import com.rental.pay.view.IUserDepositView;

public class DepositMoneyManager extends AbstractDepositHandler {

    @Override
    public void handleDeposit(DepositData data, IUserDepositView view) {
        if (checkDeposit(data.getPayload().getDeposit())) {
            successor.handleDeposit(data, view);
        } else {
            view.setButtonApplyRefundWithoutClick();
        }
    }

    /**
     * Example: "0.00" parses to 0.0, so the result is false; "12.5" gives true. A null or
     * non-numeric string makes parseDouble throw.
     */
    public static boolean checkDeposit(String deposit) {
        return (Double.compare(0.0, Double.parseDouble(deposit))) != 0;
    }
}
