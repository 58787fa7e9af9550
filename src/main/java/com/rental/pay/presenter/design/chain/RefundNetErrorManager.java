/*
 * One link in the refund chain: a null response shows the network error, and any other response
 * goes on to successor, which must already be set.
 */
package com.rental.pay.presenter.design.chain;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.rental.pay.view.IUserDepositView;

public class RefundNetErrorManager extends AbstractRefundHandler {

    @Override
    public void handleDeposit(EmptyData refundData, IUserDepositView userDepositView) {
        if(refundData == null){
            userDepositView.showNetError();
        }else {
            successor.handleDeposit(refundData,userDepositView);
        }
    }
}
