package com.brarolix.userinfomodule.presenter.datalistenerimpl;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.userinfomodule.view.IWalletView;
import com.brarolix.userinfomodule.view.data.UserInfoViewData;

public class BalanceAndHkrCoinDataListener implements OnGetDataListener<UserInfoViewData> {

    private IWalletView walletView;

    public BalanceAndHkrCoinDataListener(IWalletView walletView) {
        this.walletView = walletView;
    }

    @Override
    public void success(UserInfoViewData response) {
        // Loading is hidden before the view is touched, on both the success and the failure path.
        walletView.hideLoading();
        walletView.updateBalanceAndHkrCoin(response);
    }

    @Override
    public void fail(final UserInfoViewData response, final String msg) {
        // The message is ignored, so every failure shows the same network error.
        walletView.hideLoading();
        walletView.showNetError();
    }

    @Override
    public void complete() {

    }
}
