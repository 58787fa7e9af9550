/*
 * Contract for the history-order list screen. showList receives the first page and showMoreList
 * receives later pages. hasNoResult reports a load with no data, tagged as a refresh or a
 * load-more so the view can tell page 0 from later pages.
 */
package com.rental.histotyorder.view;

import com.rental.histotyorder.enu.RefreshStatus;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;

import java.util.List;

public interface IHistoryOrderListView {

    /**
     * 显示数据
     *
     * @param historyOrderListViewData
     */
    void showList(List<HistoryOrderListViewData> historyOrderListViewData);

    /**
     * 数据更多
     *
     * @param historyOrderListViewData
     */
    void showMoreList(List<HistoryOrderListViewData> historyOrderListViewData);

    /**
     * 没有更多数据
     * refreshStatus 来区分 分页的
     * @param historyOrderListViewData
     */
    void hasNoResult(List<HistoryOrderListViewData> historyOrderListViewData,RefreshStatus refreshStatus);


}
