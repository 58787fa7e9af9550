package com.rental.userinfo.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.userinfo.model.observer.HkrCoinInfoObserver;
import com.rental.userinfo.model.observer.HkrCoinRecordsObserver;
import com.rental.userinfo.view.data.HkrCoinViewData;
import com.soltevio.netmodule.bean.order.CoinInfo;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The member's coins: the amount with the mall and help links, and the records page by page
 * (pages from 0).
 */
public class HkrCoinModel extends BaseModel {

    public HkrCoinModel(Context context) {
        super(context);
    }

    public void requestCoinInfo(OnGetDataListener<CoinInfo> listener) {
        api.getHkrCoinInfo(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HkrCoinInfoObserver(listener));
    }

    /**
     * The page size comes first, then the page, as the coin page passes them through the presenter.
     */
    public void requestCoinRecords(OnGetDataListener<List<HkrCoinViewData>> listener, int pageSize, int currentPage) {
        Map<String, String> query = new HashMap<>();
        query.put("currentPage", String.valueOf(currentPage));
        query.put("pageSize", String.valueOf(pageSize));
        api.getHkrCoinRecords(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HkrCoinRecordsObserver(listener, currentPage));
    }
}
