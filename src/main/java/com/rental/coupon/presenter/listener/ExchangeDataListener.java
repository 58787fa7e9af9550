/*
 * Relays the outcome of a coupon code exchange to ICouponCenterView. Success only signals
 * exchangeSuccess. Failure hides the loading indicator and then shows either a server message or a
 * network error.
 */
package com.rental.coupon.presenter.listener;

import com.soltevio.netmodule.bean.coupon.CouponExchangeData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.coupon.view.ICouponCenterView;

public class ExchangeDataListener implements OnGetDataListener<CouponExchangeData> {

    private ICouponCenterView view;

    public ExchangeDataListener(ICouponCenterView view) {
        this.view = view;
    }

    @Override
    public void success(CouponExchangeData couponExchange) {
        view.exchangeSuccess();
    }

    @Override
    public void fail(CouponExchangeData couponExchange, String msg) {
        view.hideLoading();
        // A returned body means the server answered, so its code is mapped to a message through
        // ServerCode. A missing body is treated as a network failure, and msg is unused.
        if (couponExchange != null) {
            ServerCode code = ServerCode.get(couponExchange.getCode());
            view.showMessage(code.getMessage());
        } else {
            view.showNetError();
        }
    }

    @Override
    public void complete() {
        view.complete();
    }
}
