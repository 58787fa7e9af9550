/*
 * Helpers for the coupon lists' refresh and pull-up paging.
 */
package com.rental.coupon.util;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.coupon.view.data.CouponViewData;

import java.util.List;

public final class ListViewImplUtil {

    private ListViewImplUtil() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * Ends the pull-to-refresh as failed and turns paging off.
     */
    public static void refreshFail(PullToRefreshLayout refreshLayout, JRecycleView recycleView) {
        refreshLayout.refreshFinish(false);
        recycleView.setPullUpEnable(false);
    }

    public static void setLoadMoreAble(List<CouponViewData> couponViewDataList, JRecycleView recycleView) {
        if (isListEmpty(couponViewDataList)) {
            recycleView.setPullUpEnable(false);
        } else {
            // Paging follows the load-more flag carried by the first item.
            recycleView.setPullUpEnable(couponViewDataList.get(0).isCanLoadMore());
        }
    }

    /**
     * True only for a non-null list with no items; a null list counts as not empty.
     */
    public static boolean isListEmpty(List<CouponViewData> couponViewDatas) {
        return JudgeNullUtil.isObjectNotNull(couponViewDatas) && couponViewDatas.isEmpty();
    }
}
