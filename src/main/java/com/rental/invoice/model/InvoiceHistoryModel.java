/*
 * Fetches invoice application history on an IO thread. On the main thread, an accepted response is
 * turned into view rows through InvoiceHistoryConvert and handed to the listener. Rejected
 * responses and stream errors go to fail.
 */
package com.rental.invoice.model;

import android.content.Context;

import com.soltevio.netmodule.bean.invoice.InvoiceHistory;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.invoice.model.convert.InvoiceHistoryConvert;
import com.rental.invoice.view.data.InvoiceHistoryViewData;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceHistoryModel extends BaseModel {
    private InvoiceHistoryConvert convert;

    public InvoiceHistoryModel(Context context) {
        super(context);
        convert = new InvoiceHistoryConvert();
    }


    public void request(final OnGetDataListener<List<InvoiceHistoryViewData>> listener) {
        api.getInvoiceHistory().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<InvoiceHistory>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                listener.fail(null, "");
            }

            @Override
            public void onNext(InvoiceHistory invoiceData) {
                if (isRequestSuccess(invoiceData)) {
                    // Because observeOn comes before subscribe, the list conversion runs on the
                    // main thread.
                    listener.success(convert.convertData(invoiceData));
                } else {
                    // A rejected response passes its numeric code as text, so 401 becomes "401". A
                    // stream error passes an empty string instead.
                    listener.fail(null, Integer.toString(invoiceData.getCode()));
                }
            }
        });
    }

}
