/*
 * Sends the result of a history-order list request to the list view, and the page number decides
 * which call the view gets. On page 0, success goes to showList and failure goes to hasNoResult
 * tagged REFRESH. On any later page, success goes to showMoreList and failure goes to hasNoResult
 * tagged LOAD_MORE. The page is fixed when the listener is built, so each listener serves one
 * request.
 */
package com.rental.histotyorder.presenter.listener;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.enu.RefreshStatus;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;

import java.util.List;

public class HistoryOrderListDataListener implements OnGetDataListener<List<HistoryOrderListViewData>> {

    private Context context;
    private HistoryOrderListViewImpl historyOrderListView;
    /**
     * Zero-based page index of the request; only values above 0 count as paging.
     */
    private int currentPage;

    public HistoryOrderListDataListener(Context context,HistoryOrderListViewImpl historyOrderListView, int currentPage){
        this.context = context;
        this.historyOrderListView = historyOrderListView;
        this.currentPage = currentPage;
    }

    @Override
    public void success(List<HistoryOrderListViewData> historyOrderListViewData) {
        // 请求成功
        if (currentPage > 0) {
            historyOrderListView.showMoreList(historyOrderListViewData);

        } else {
            historyOrderListView.showList(historyOrderListViewData);
        }
    }

    @Override
    public void fail(List<HistoryOrderListViewData> historyOrderListViewData, String errorMsg) {
        // A failure still passes its list on, so the view can tell an empty refresh from an
        // exhausted load-more by the tag alone.
        if (currentPage > 0) {
            historyOrderListView.hasNoResult(historyOrderListViewData,RefreshStatus.LOAD_MORE);
        } else {
            historyOrderListView.hasNoResult(historyOrderListViewData,RefreshStatus.REFRESH);
        }
    }

    @Override
    public void complete() {

    }
}
