/*
 * Updates the wallet view with balance and coin data. Both outcomes hide loading first. Success
 * passes the whole response to updateBalanceAndHkrCoin, and failure shows the network error
 * without using the response or the message. complete does nothing.
 */
package com.rental.userinfo.presenter.datalistener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.userinfo.view.IWalletView;
import com.rental.userinfo.view.data.UserViewData;

public class BalanceAndHkrCoinDataListener implements OnGetDataListener<UserViewData> {

    private IWalletView walletView;

    public BalanceAndHkrCoinDataListener(IWalletView walletView) {
        this.walletView = walletView;
    }

    @Override
    public void success(UserViewData response) {
        walletView.hideLoading();
        walletView.updateBalanceAndHkrCoin(response);
    }

    @Override
    public void fail(final UserViewData response, final String msg) {
        walletView.hideLoading();
        walletView.showNetError();
    }

    @Override
    public void complete() {

    }
}
