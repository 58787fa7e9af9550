/*
 * Posts an invoice application as JSON and reports the outcome through a listener. The body is
 * built from the parameter object and the endpoint is chosen by order type. The response then
 * splits three ways: success, a known parameter-error code that comes with its message, or any
 * other code.
 */
package com.rental.invoice.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.utils.EmptyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateInvoiceModel extends BaseModel {
    public CreateInvoiceModel(Context context) {
        super(context);
    }

    /**
     * Serializes para with Gson and posts it as a UTF-8 JSON body. Results reach the listener on
     * the Android main thread.
     */
    public void request(final OnGetDataListener listener, CreateInvoicePara para) {
        Gson gson = new Gson();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String json = gson.toJson(para);
        RequestBody requestBody = RequestBody.create(JSON, json);
        // One of the branches below always reassigns this, so the null start value is never
        // subscribed.
        Observable<EmptyData> observable = null;
        // order type "4" is a booking order and uses its own endpoint
        if (EmptyUtils.isNotEmpty(para.getOrderType()) && para.getOrderType().equals("4")) {
            observable = api.createBookInvoice(requestBody);
        } else {
            // Any other order type, including an empty one, goes to the general endpoint.
            observable = api.creatInvoice(requestBody);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Observer<EmptyData>() {
            @Override
            public void onCompleted() {
                // complete still fires after onNext, whether that call passed success or fail.
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parse failures give an empty code, unlike server rejections below,
                // which pass their numeric code as text.
                listener.fail(null, "");
            }

            @Override
            public void onNext(EmptyData emptyData) {
                if (isRequestSuccess(emptyData)) {
                    listener.success(emptyData);
                } else if (emptyData.getCode() == ServerCode.CODE_INVOICE_PARMA_ERRO.getCode()) {
                    listener.fail(ServerCode.CODE_INVOICE_PARMA_ERRO.getMessage(), Integer.toString(emptyData.getCode()));
                } else {
                    // Other rejections send no message, only the code, so the caller must map it
                    // to text itself.
                    listener.fail(null, Integer.toString(emptyData.getCode()));
                }
            }
        });
    }

}
