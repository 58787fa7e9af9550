/*
 * Handles the reply to a refund-status query by running it through a chain of three handlers:
 * standard certification first, then current order, then history order. All three handlers are
 * built once in the constructor and reused. Their links are set on every success, before the data
 * and the view enter the chain. A failure hides the loading cover and shows the error message.
 */
package com.rental.pay.presenter.listener;

import com.soltevio.netmodule.bean.user.DepositRefundStatusData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.presenter.design.chain.RefundCurrentOrderManager;
import com.rental.pay.presenter.design.chain.RefundHisOrderManager;
import com.rental.pay.presenter.design.chain.StandardCertificationManager;
import com.rental.pay.view.IUserDepositView;

public class RefundDepositStatusListener implements OnGetDataListener<DepositRefundStatusData>{
    private IUserDepositView view;

    private StandardCertificationManager standardCertificationManager;
    private RefundCurrentOrderManager currentOrderManager;
    private RefundHisOrderManager hisOrderManager;

    public RefundDepositStatusListener(IUserDepositView view) {
        this.view = view;

        standardCertificationManager = new StandardCertificationManager();
        currentOrderManager =  new RefundCurrentOrderManager();
        hisOrderManager = new RefundHisOrderManager();

    }

    @Override
    public void success(DepositRefundStatusData data) {
        view.hideLoading();

        standardCertificationManager.setSuccessor(currentOrderManager);
        currentOrderManager.setSuccessor(hisOrderManager);
        // The chain is entered only at its head; the handler classes decide how far the data
        // travels.
        standardCertificationManager.handleDeposit(data, view);
    }

    @Override
    public void fail(DepositRefundStatusData data, String msg) {
        view.hideLoading();
        view.showNetError(msg);
    }

    @Override
    public void complete() {
        view.complete();
    }
}
