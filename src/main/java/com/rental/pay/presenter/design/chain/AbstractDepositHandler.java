/*
 * Base of a handler chain over DepositData, in which each handler either updates the view itself
 * or forwards the data to its successor.
 */
package com.rental.pay.presenter.design.chain;

import com.soltevio.netmodule.bean.user.DepositData;
import com.rental.pay.view.IUserDepositView;

public abstract class AbstractDepositHandler {

    /**
     * Null until setSuccessor runs. Any subclass that forwards needs one set before it receives
     * data.
     */
    protected AbstractDepositHandler successor;

    public void setSuccessor(AbstractDepositHandler successor) {
        this.successor = successor;
    }

    public abstract void handleDeposit(DepositData data, IUserDepositView view);
}
