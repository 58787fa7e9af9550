/*
 * Helpers for the pull-to-refresh coin list: end a failed refresh with pull-up turned off, and set
 * pull-up from the records.
 */
package com.rental.userinfo.util;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.view.data.HkrCoinViewData;

import java.util.List;

public final class ListViewImplUtil {

    private ListViewImplUtil() {
        throw new IllegalAccessError("Utility class");
    }

    public static void refreshFail(PullToRefreshLayout pullToRefreshLayout, JRecycleView listView) {
        pullToRefreshLayout.refreshFinish(true);
        listView.setPullUpEnable(false);
    }

    public static void setLoadMoreAble(List<HkrCoinViewData> datas, JRecycleView listView) {
        if (isListEmpty(datas)) {
            listView.setPullUpEnable(false);
        } else {
            // Only the first row's flag counts, so a page whose first row has canLoadMore false
            // turns pull-up off.
            listView.setPullUpEnable(datas.get(0).isCanLoadMore());
        }
    }

    public static boolean isListEmpty(List<HkrCoinViewData> list) {
        return !JudgeNullUtil.isObjectNotNull(list) || list.isEmpty();
    }
}
