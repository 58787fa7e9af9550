/*
 * Adapts network callbacks for a coupon list request to ICouponListView. A delivered list is
 * shown, a failure shows the empty state, and completion is passed on.
 */
package com.rental.coupon.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.coupon.enu.CouponRefreshType;
import com.rental.coupon.view.ICouponListView;
import com.rental.coupon.view.data.CouponViewData;

import java.util.List;

public class CouponListDataListener implements OnGetDataListener<List<CouponViewData>> {

    private ICouponListView view;

    public CouponListDataListener(ICouponListView view) {
        this.view = view;
    }

    @Override
    public void success(List<CouponViewData> couponList) {
        view.showList(couponList);
    }

    @Override
    public void fail(List<CouponViewData> couponList, String msg) {
        // The error message and any partial list are dropped. A failure here always reports a
        // REFRESH-type empty result.
        view.hasNoResult(CouponRefreshType.REFRESH);
    }

    @Override
    public void complete() {
        view.complete();
    }
}
