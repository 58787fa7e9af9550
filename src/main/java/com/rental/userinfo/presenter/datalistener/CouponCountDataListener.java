/*
 * Delivers the coupon count to the wallet view. Both outcomes hide loading first. Success hands
 * the whole response to updateCouponCount, and failure shows the network error whatever the
 * message is. complete does nothing.
 */
package com.rental.userinfo.presenter.datalistener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.userinfo.view.IWalletView;
import com.rental.userinfo.view.data.CouponCountViewData;

/**
 * 优惠券View更新数据的回调实现
 */

public class CouponCountDataListener implements OnGetDataListener<CouponCountViewData> {

    private IWalletView view;

    public CouponCountDataListener(IWalletView view) {
        this.view = view;
    }

    @Override
    public void success(CouponCountViewData response) {
        view.hideLoading();
        view.updateCouponCount(response);
        response.getCouponCount();

    }

    @Override
    public void fail(final CouponCountViewData response, final String msg) {
        view.hideLoading();
        view.showNetError();
    }


    @Override
    public void complete() {

    }
}
