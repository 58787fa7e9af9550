/*
 * Refund action that is both a command and the dialog-confirm handler for one presenter. execute
 * registers this object as the confirm callback and starts the status query. Later dialog
 * confirmations come back to confirm, which either re-queries without certification or applies for
 * the refund.
 */
package com.rental.pay.presenter.design.command;

import com.rental.pay.enu.DialogConfirmType;
import com.rental.pay.presenter.UserDepositPresenter;
import com.rental.pay.view.IDialogConfirm;

public class RefundCommand implements DepositCommand, IDialogConfirm {

    private UserDepositPresenter presenter;

    public RefundCommand(UserDepositPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        // The callback is set before the query starts, so any dialog raised by the query's result
        // already has a handler.
        presenter.setConfirmEvent(getDialogConfirm());
        presenter.requestRefundStatus();
    }

    @Override
    public void confirm(DialogConfirmType type) {
        // Types other than QUERY_STATUS and APPLY_REFUND fall through the switch and are ignored.
        switch (type) {
            case QUERY_STATUS:
                presenter.requestRefundStatusExceptCertification();
                break;
            case APPLY_REFUND:
                presenter.requestRefund();
                break;
        }
    }

    public IDialogConfirm getDialogConfirm() {
        return this;
    }
}
