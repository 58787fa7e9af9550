/*
 * Passes the result of an exchange history request to ICouponExchangeHistoryView. Success and
 * failure both hide the loading indicator first. Success then shows the list, and failure shows a
 * REFRESH-type no-result state. complete is forwarded unchanged.
 */
package com.rental.coupon.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.coupon.enu.CouponRefreshType;
import com.rental.coupon.view.ICouponExchangeHistoryView;
import com.rental.coupon.view.data.CouponExchangeHisViewData;

import java.util.List;

public class ExchangeHistoryDataListener implements OnGetDataListener<List<CouponExchangeHisViewData>> {
    private ICouponExchangeHistoryView view;

    public ExchangeHistoryDataListener(ICouponExchangeHistoryView view) {
        this.view = view;
    }

    @Override
    public void success(List<CouponExchangeHisViewData> couponExchangeViewDataList) {
        view.hideLoading();
        view.showList(couponExchangeViewDataList);
    }

    @Override
    public void fail(List<CouponExchangeHisViewData> data, String msg) {
        view.hideLoading();
        // The failure message and the data argument are not used.
        view.hasNoResult(CouponRefreshType.REFRESH);
    }

    @Override
    public void complete() {
        view.complete();
    }
}
