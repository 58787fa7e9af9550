/*
 * Feeds a deposit query result to the wallet view. Both outcomes hide loading first; success shows
 * the returned deposit, and failure passes null to updateDeposit. The update field is false unless
 * the two-argument constructor sets it, and it decides whether a failure also shows a notice.
 */
package com.rental.userinfo.presenter.datalistener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.data.UserDepositViewData;
import com.rental.userinfo.view.IWalletView;

public class CheckUserDeposiDataListener implements OnGetDataListener<UserDepositViewData> {

    private IWalletView walletView;
    private boolean update;

    public CheckUserDeposiDataListener(IWalletView walletView) {
        this.walletView = walletView;
    }

    public CheckUserDeposiDataListener(IWalletView walletView, final boolean update) {
        this.walletView = walletView;
        this.update = update;
    }

    @Override
    public void success(UserDepositViewData response) {
        walletView.hideLoading();
        walletView.updateDeposit(response);
    }

    @Override
    public void fail(final UserDepositViewData response, final String msg) {
        walletView.hideLoading();
        // The view receives null on every failure, whether or not the notice follows.
        walletView.updateDeposit(null);
        // update为true时网络失败不给提示
        if (!update) {
            walletView.showNetError();
        }
    }

    @Override
    public void complete() {

    }
}
