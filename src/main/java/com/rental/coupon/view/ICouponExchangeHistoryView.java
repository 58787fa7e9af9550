/*
 * Callbacks for a coupon exchange history screen: ExchangeHistoryDataListener calls hideLoading,
 * then showList on success or hasNoResult on failure, and calls complete from its own complete
 * callback.
 */
package com.rental.coupon.view;

import com.rental.coupon.enu.CouponRefreshType;
import com.rental.coupon.view.data.CouponExchangeHisViewData;

import java.util.List;

public interface ICouponExchangeHistoryView {
    void showLoading();

    void hideLoading();

    void complete();

    void showList(List<CouponExchangeHisViewData> couponExchangeViewDataList);

    void showMoreList(List<CouponExchangeHisViewData> couponExchangeViewDataList);

    /**
     * ExchangeHistoryDataListener calls this with REFRESH whenever a load fails.
     */
    void hasNoResult(CouponRefreshType type);
}
