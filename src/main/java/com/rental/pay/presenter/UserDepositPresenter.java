/*
 * Drives the deposit screen. Each request method builds a new listener around the same
 * IUserDepositView and hands it to one of three models made from the Context, so results reach the
 * view through the listener, not through return values. The refund request and both status
 * requests call view.showLoading() first; requestDepositData does not. Each listener field keeps
 * only the newest listener of its kind, replaced on every call. setModel and setDetailModel can
 * swap the refund and detail models after construction, but the status model is always the one
 * built here.
 */
package com.rental.pay.presenter;

import android.content.Context;

import com.rental.pay.model.DepositDetailModel;
import com.rental.pay.model.RefundDepositModel;
import com.rental.pay.model.RefundStatusModel;
import com.rental.pay.presenter.listener.DepositDetailDataListener;
import com.rental.pay.presenter.listener.RefundDepositDataListener;
import com.rental.pay.presenter.listener.RefundDepositStatusListener;
import com.rental.pay.view.IDialogConfirm;
import com.rental.pay.view.IUserDepositView;

public class UserDepositPresenter {
    private RefundDepositModel model;
    private DepositDetailModel detailModel;
    private RefundStatusModel statusModel;
    private IUserDepositView view;

    private RefundDepositDataListener refundListener;
    private DepositDetailDataListener detailDataListener;
    private RefundDepositStatusListener statusListener;


    /**
     * The constructor is package-private, so only code in this package can create the presenter;
     * all three models get the same Context.
     */
    UserDepositPresenter(Context context, IUserDepositView view){
        this.model = new RefundDepositModel(context);
        this.detailModel = new DepositDetailModel(context);
        this.statusModel = new RefundStatusModel(context);

        this.view = view;
    }

    public void requestRefundStatus(){
        view.showLoading();
        statusListener = new RefundDepositStatusListener(view);
        // Both status requests share statusModel and the statusListener field; only the int
        // argument differs, 0 here and 1 in requestRefundStatusExceptCertification.
        statusModel.requestRefundStatus(statusListener, 0);
    }

    public void requestRefundStatusExceptCertification(){
        view.showLoading();
        statusListener = new RefundDepositStatusListener(view);
        statusModel.requestRefundStatus(statusListener, 1);
    }

    public void requestRefund(){
        view.showLoading();

        refundListener = new RefundDepositDataListener(view);
        model.requestRefund(refundListener);
    }

    /**
     * No showLoading call here, so the view gets no loading state before the detail result
     * arrives.
     */
    public void requestDepositData(){
        detailDataListener = new DepositDetailDataListener(view);
        detailModel.request(detailDataListener);
    }

    public void setConfirmEvent(IDialogConfirm confirmEvent){
        view.setConfirmEvent(confirmEvent);
    }

    public void setModel(RefundDepositModel model) {
        this.model = model;
    }

    public void setDetailModel(DepositDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    /**
     * Returns null until requestRefund has been called at least once.
     */
    public RefundDepositDataListener getRefundListener() {
        return refundListener;
    }

    public DepositDetailDataListener getDetailDataListener() {
        return detailDataListener;
    }
}
