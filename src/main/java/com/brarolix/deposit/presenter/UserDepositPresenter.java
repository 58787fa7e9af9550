/*
 * Connects a deposit screen to three request models. Each request method creates a fresh listener
 * that wraps the view and hands it to the matching model, so results reach the screen through that
 * listener rather than a return value. The constructor builds all three models from the same
 * Context. Setters can swap the refund and detail models. The latest refund and detail listeners
 * stay in fields and are exposed through getters.
 */
package com.brarolix.deposit.presenter;

import android.content.Context;

import com.brarolix.deposit.model.DepositDetailModel;
import com.brarolix.deposit.model.RefundDepositModel;
import com.brarolix.deposit.model.RefundStatusModel;
import com.brarolix.deposit.presenter.listener.DepositDetailDataListener;
import com.brarolix.deposit.presenter.listener.RefundDepositDataListener;
import com.brarolix.deposit.presenter.listener.RefundDepositStatusListener;
import com.brarolix.deposit.view.IDialogConfirm;
import com.brarolix.deposit.view.IUserDepositView;

public class UserDepositPresenter {

    private IUserDepositView view;
    private RefundDepositModel model;
    private DepositDetailModel detailModel;
    private RefundStatusModel statusModel;
    private RefundDepositStatusListener statusListener;
    private RefundDepositDataListener refundListener;
    private DepositDetailDataListener detailDataListener;

    /**
     * Package-private, so only code in this package can construct it. The view should be non-null,
     * because the refund-status, refund and confirm-event methods call it directly.
     */
    UserDepositPresenter(Context context, IUserDepositView view) {
        model = new RefundDepositModel(context);
        detailModel = new DepositDetailModel(context);
        statusModel = new RefundStatusModel(context);
        this.view = view;
    }

    public void requestRefundStatus() {
        view.showLoading();
        // Each call replaces the previous listener, so the field only ever holds the one from the
        // latest query.
        statusListener = new RefundDepositStatusListener(view);
        // 0: query including the certification check
        statusModel.requestRefundStatus(statusListener, 0);
    }

    public void requestRefundStatusExceptCertification() {
        view.showLoading();
        statusListener = new RefundDepositStatusListener(view);
        // 1: query skipping the certification check
        statusModel.requestRefundStatus(statusListener, 1);
    }

    public void requestRefund() {
        view.showLoading();
        refundListener = new RefundDepositDataListener(view);
        model.requestRefund(refundListener);
    }

    /**
     * Unlike the other request methods, this one does not call showLoading before requesting.
     */
    public void requestDepositData() {
        detailDataListener = new DepositDetailDataListener(view);
        detailModel.request(detailDataListener);
    }

    public void setConfirmEvent(IDialogConfirm confirm) {
        view.setConfirmEvent(confirm);
    }

    /**
     * The new model is used from the next requestRefund call on.
     */
    public void setModel(RefundDepositModel model) {
        this.model = model;
    }

    public void setDetailModel(DepositDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    /**
     * Null until requestRefund has run at least once; later calls return the newest listener.
     */
    public RefundDepositDataListener getRefundListener() {
        return refundListener;
    }

    public DepositDetailDataListener getDetailDataListener() {
        return detailDataListener;
    }
}
