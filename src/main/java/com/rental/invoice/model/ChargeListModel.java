package com.rental.invoice.model;

import android.content.Context;

import com.soltevio.netmodule.bean.invoice.InvoiceChargeData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.invoice.model.convert.ChargeListConvert;
import com.rental.invoice.view.data.InvoiceListViewData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeListModel extends BaseModel {
    private ChargeListConvert convert;

    public ChargeListModel(Context context) {
        super(context);
        convert = new ChargeListConvert();
    }


    /**
     * Requests one page of charging bills, 15 per page, and the caller tracks currentPage. The
     * listener is called on the Android main thread.
     */
    public void request(final OnGetDataListener<List<InvoiceListViewData>> listener,
                        int currentPage) {

        Map<String, String> maps = new HashMap<>();
        maps.put("pageSize", "15");
        maps.put("currentPage", String.valueOf(currentPage));
        api.getChargeBillList(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InvoiceChargeData>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                // An empty code marks a transport error. Server rejections below pass their
                // numeric code as text.
                listener.fail(null, "");
            }

            @Override
            public void onNext(InvoiceChargeData invoiceData) {
                if (isRequestSuccess(invoiceData)) {
                    listener.success(convert.convertData(invoiceData));
                } else {
                    // The listener gets no message here, only the code.
                    listener.fail(null, Integer.toString(invoiceData.getCode()));
                }
            }
        });
    }

}
