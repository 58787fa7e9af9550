package com.rental.invoice.model;

import android.content.Context;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The paged bill request the rental, charge and booking list models share. Each kind names its
 * API call and how its result becomes list rows.
 */
public abstract class InvoiceListModel<T extends ResponseDataBean<?>> extends BaseModel {

    public InvoiceListModel(Context context) {
        super(context);
    }

    protected abstract Observable<T> call(Map<String, String> maps);

    protected abstract List<InvoiceListViewData> convertData(T data);

    /**
     * Requests one page of bills. The page size is fixed at 15 and the caller advances
     * currentPage. Callbacks reach the listener on the Android main thread.
     */
    public void request(final OnGetDataListener<List<InvoiceListViewData>> listener, int currentPage) {

        Map<String, String> maps = new HashMap<>();
        maps.put("pageSize", "15");
        maps.put("currentPage", String.valueOf(currentPage));
        call(maps).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors report an empty code. Server rejections below pass their
                // numeric code as text.
                listener.fail(null, "");
            }

            @Override
            public void onNext(T invoiceData) {
                if (isRequestSuccess(invoiceData)) {
                    listener.success(convertData(invoiceData));
                } else {
                    // The listener gets no message here, only the code.
                    listener.fail(null, Integer.toString(invoiceData.getCode()));
                }
            }
        });
    }
}
