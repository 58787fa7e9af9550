/*
 * Base of a handler chain over refund-status responses. Each handler reacts to certain error
 * statuses and passes the rest to the successor set here.
 */
package com.rental.pay.presenter.design.chain;

import com.soltevio.netmodule.bean.user.DepositRefundStatusData;
import com.rental.pay.view.IUserDepositView;

public abstract class AbstractRefundHandler {

    /**
     * Null until setSuccessor runs. It must be set before a forwarding handler meets a status it
     * does not match.
     */
    protected AbstractRefundHandler successor;

    public void setSuccessor(AbstractRefundHandler successor) {
        this.successor = successor;
    }

    public abstract void handleDeposit(DepositRefundStatusData data, IUserDepositView view);
}
