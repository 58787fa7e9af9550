package com.rental.userinfo.presenter.datalistener;

import com.rental.userinfo.view.IHkrCoinView;
import com.soltevio.netmodule.bean.order.CoinInfo;
import com.soltevio.netmodule.client.OnGetDataListener;

/**
 * The coin amount and links reach the view; a failure shows its message (the generic network
 * error when there is none).
 */
public class HkrCoinInfoListener implements OnGetDataListener<CoinInfo> {
    private IHkrCoinView view;

    public HkrCoinInfoListener(IHkrCoinView view) {
        this.view = view;
    }

    @Override
    public void success(CoinInfo coinInfo) {
        view.showCoinInfo(coinInfo.getPayload());
    }

    @Override
    public void fail(CoinInfo coinInfo, String msg) {
        view.showNetError(msg);
    }

    @Override
    public void complete() {
    }
}
