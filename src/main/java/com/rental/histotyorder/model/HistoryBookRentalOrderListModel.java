/*
 * Fetches one page of booked-rental history orders and delivers the parsed list to the listener on
 * the main thread.
 */
package com.rental.histotyorder.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.model.observer.HistoryRentalListObserver;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryBookRentalOrderListModel extends BaseModel {
    public HistoryBookRentalOrderListModel(Context context) {
        super(context);
    }

    /**
     * pageSize and currentPage are sent as decimal strings, for example 10 and 2 become "10" and
     * "2".
     */
    public void request(final OnGetDataListener<List<HistoryOrderListViewData>> listener, int pageSize, int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", Integer.toString(pageSize));
        params.put("currentPage", Integer.toString(currentPage));
        // The network call runs on the IO scheduler. HistoryRentalListObserver receives
        // currentPage so it knows which page the result belongs to.
        api.getBookRentalOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryRentalListObserver(listener, currentPage));
    }
}
