/*
 * Requests paged balance data and paged soon-to-expire balance data, each on the IO scheduler with
 * results on the main thread. Both calls build their page parameters from the same helper; only
 * the balance call adds the token.
 */
package com.rental.personal.model;

import android.content.Context;

import com.rental.personal.model.observable.BalanceObserver;
import com.rental.personal.model.observable.ExpiringSoonBalanceObserver;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.personal.ExpiringSoonBalanceData;
import com.soltevio.netmodule.bean.personal.MyBalanceData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The balance with its detail pages, and the pages of balance that expires soon.
 */
public class MyBalanceModel extends BaseModel {

    public MyBalanceModel(Context context) {
        super(context);
    }

    /**
     * The token is added to the same map that pageParams returns, so all three values go in one
     * query.
     */
    public void requestData(OnGetDataListener<MyBalanceData> listener, int pageNumber, int pageSize, String token) {
        Map<String, String> params = pageParams(pageNumber, pageSize);
        params.put("token", token);
        api.getBalance(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BalanceObserver(listener));
    }

    public void requestDataForExpiringSoonBalanceDetail(OnGetDataListener<ExpiringSoonBalanceData> listener, int pageNumber, int pageSize) {
        api.getExpiringSoonBalanceData(pageParams(pageNumber, pageSize)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ExpiringSoonBalanceObserver(listener));
    }

    /**
     * Builds a fresh map for each call. For example, page 2 with size 10 gives currentPage "2" and
     * pageSize "10".
     */
    private Map<String, String> pageParams(int pageNumber, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", Integer.toString(pageNumber));
        params.put("pageSize", Integer.toString(pageSize));
        return params;
    }
}
