package com.rental.userinfo.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.userinfo.model.observer.PaymentRecordObserver;
import com.rental.userinfo.view.data.PaymentRecordViewData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The member's payment records, page by page (pages from 0). The page size comes first, then the
 * page, as the records page passes them through the presenter.
 */
public class PaymentRecordModel extends BaseModel {

    public PaymentRecordModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<List<PaymentRecordViewData>> listener, int pageSize, int currentPage) {
        Map<String, String> query = new HashMap<>();
        query.put("currentPage", String.valueOf(currentPage));
        query.put("pageSize", String.valueOf(pageSize));
        api.getPaymentRecord(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentRecordObserver(listener, currentPage));
    }
}
