/*
 * Wraps two backend calls on the api inherited from BaseModel: an invoice cancellation and an
 * invoice detail fetch. Each runs on an IO thread, and its results are observed on the Android
 * main thread. A response that isRequestSuccess accepts goes to listener.success. A rejected
 * response or a stream error goes to fail with null and an empty message. Detail payloads are
 * rewritten in place before delivery, so coded values become display text.
 */
package com.rental.invoice.model;

import android.content.Context;

import com.soltevio.netmodule.bean.invoice.InvoiceDetailData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;
import com.rental.invoice.enu.InvoicePayType;
import com.rental.invoice.enu.InvoiceStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelInvoiceModel extends BaseModel {
    public CancelInvoiceModel(Context context) {
        super(context);
    }

    /**
     * Cancels an invoice application. On success the listener gets only the EmptyData response
     * itself.
     */
    public void request(final OnGetDataListener<EmptyData> listener, String applyId) {
        api.cancelInvoice().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<EmptyData>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                // RxJava ends a stream on onError without calling onCompleted, so after a
                // transport error the listener gets fail but never complete.
                listener.fail(null, "");
            }

            @Override
            public void onNext(EmptyData emptyData) {
                if (isRequestSuccess(emptyData)) {
                    listener.success(emptyData);
                } else {
                    listener.fail(null, "");
                }
            }
        });
    }

    public void requestDetail(final OnGetDataListener<InvoiceDetailData> listener, String applyId) {


        api.getInvoiceDetail(applyId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<InvoiceDetailData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(InvoiceDetailData invoiceDetailData) {
                        if (isRequestSuccess(invoiceDetailData)) {
                            // Apply state and pay type arrive as numeric strings and are replaced
                            // with enum display names. Text that is not an integer makes parseInt
                            // throw before success is called.
                            invoiceDetailData.getPayload().setApplyState(InvoiceStatus.get(Integer.parseInt(invoiceDetailData.getPayload().getApplyState())).getName());
                            invoiceDetailData.getPayload().setInvoiceType(invoiceDetailData.getPayload().getInvoiceType());
                            invoiceDetailData.getPayload().setPayType(InvoicePayType.get(Integer.parseInt(invoiceDetailData.getPayload().getPayType())).getName());
                            // Apply time arrives as epoch milliseconds in text form. For example,
                            // "0" becomes a Date at the epoch, which formats as "1970-01-01
                            // 00:00:00" when the device's default time zone is UTC, because
                            // SimpleDateFormat uses the default zone.
                            Long timestamp = Long.parseLong(invoiceDetailData.getPayload().getApplyTime());
                            Date date = new Date(timestamp);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            invoiceDetailData.getPayload().setApplyTime(sdf.format(date));
                            listener.success(invoiceDetailData);
                        } else {
                            listener.fail(null, "");
                        }
                    }
                });
    }
}
