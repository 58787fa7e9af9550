/*
 * Forwards the network callbacks of a coupon list request to ICouponSelectView. Success shows the
 * list, failure shows the no-result state and ignores the message, and complete is passed straight
 * through.
 */
package com.rental.coupon.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.coupon.view.ICouponSelectView;
import com.rental.coupon.view.data.CouponViewData;

import java.util.List;

public class CouponSelectDataListener implements OnGetDataListener<List<CouponViewData>> {

    private ICouponSelectView view;

    public CouponSelectDataListener(ICouponSelectView view) {
        this.view = view;
    }

    @Override
    public void success(List<CouponViewData> couponList) {
        view.showList(couponList);
    }

    @Override
    public void fail(List<CouponViewData> couponList, String msg) {
        view.hasNoResult();
    }

    @Override
    public void complete() {
        view.complete();
    }
}
