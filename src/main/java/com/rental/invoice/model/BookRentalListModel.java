package com.rental.invoice.model;

import android.content.Context;

import com.soltevio.netmodule.bean.invoice.InvoiceRentalData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.invoice.model.convert.RentalListConvert;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the booking bill list one page at a time for the invoice screens.
 */
public class BookRentalListModel  extends BaseModel {
    private RentalListConvert convert;

    public BookRentalListModel(Context context) {
        super(context);
        convert = new RentalListConvert();
    }


    /**
     * Requests one page of booking bills. The page size is fixed at 15, so the caller advances
     * currentPage itself. Callbacks reach the listener on the Android main thread.
     */
    public void request(final OnGetDataListener<List<InvoiceListViewData>> listener, int currentPage) {

        Map<String, String> maps = new HashMap<>();
        maps.put("pageSize", "15");
        maps.put("currentPage", String.valueOf(currentPage));
        api.getBookBillList(maps).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InvoiceRentalData>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors report an empty code. Server rejections below pass their
                // numeric code as text instead.
                listener.fail(null, "");
            }

            @Override
            public void onNext(InvoiceRentalData invoiceData) {
                if (isRequestSuccess(invoiceData)) {
                    listener.success(convert.convertData(invoiceData));
                } else {
                    listener.fail(null, Integer.toString(invoiceData.getCode()));
                }
            }
        });
    }
}
