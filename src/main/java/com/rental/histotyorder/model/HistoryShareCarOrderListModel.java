/*
 * Sends pageSize and currentPage as a map to the share-car order list api on an io thread.
 * HistoryShareCarListObserver, which also receives currentPage, turns the response into list rows
 * for the listener on the main thread.
 */
package com.rental.histotyorder.model;

import android.content.Context;

import com.rental.histotyorder.model.observer.HistoryShareCarListObserver;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged list of the user's share-car trips as passenger.
 */
public class HistoryShareCarOrderListModel extends BaseModel {

    public HistoryShareCarOrderListModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<List<HistoryOrderListViewData>> listener, int pageSize, int currentPage) {
        // The keys "pageSize" and "currentPage" are the names sent to the api; the values go
        // unchanged, with no range check.
        Map<String, Integer> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("currentPage", currentPage);
        // currentPage is handed to the observer as well as to the server.
        api.getShareCarOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryShareCarListObserver(listener, currentPage));
    }
}
