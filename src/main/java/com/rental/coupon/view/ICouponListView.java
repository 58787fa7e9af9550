/*
 * Operations a coupon list screen offers: showing a first or a further page, an empty state by
 * refresh type, selection, click and browse-tracking hooks, and reading the current list.
 */
package com.rental.coupon.view;

import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.coupon.enu.CouponRefreshType;
import com.rental.coupon.view.data.CouponViewData;

import java.util.List;

public interface ICouponListView {


    void showList(List<CouponViewData> couponViewDataList);

    void showMoreList(List<CouponViewData> couponViewDataList);

    void hasNoResult(CouponRefreshType type);

    void setSelect(int postion);

    void setBrowseDataGrabEnable(boolean isVisible);

    void setOnItemClickListener(OnRecycleViewItemClickListener listener);

    void complete();

    List<CouponViewData> getList();

}
