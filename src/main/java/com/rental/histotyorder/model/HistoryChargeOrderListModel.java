/*
 * Fetches one page of charging-order history for a phone number and delivers the parsed list to
 * the listener on the main thread.
 */
package com.rental.histotyorder.model;

import android.content.Context;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.model.observer.HistoryChargeListObserver;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryChargeOrderListModel extends BaseModel {

    public HistoryChargeOrderListModel(Context context) {
        super(context);
    }

    /**
     * phoneNo is put into the map unchanged, so a null value is sent as null. Paging values are
     * converted to strings.
     */
    public void request(final OnGetDataListener<List<HistoryOrderListViewData>> listener, String phoneNo, int pageSize, int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("pageSize", Integer.toString(pageSize));
        params.put("currentPage", Integer.toString(currentPage));
        // The result is observed on the main thread so the listener can update views directly.
        api.getChargeOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryChargeListObserver(listener, currentPage));
    }

}
