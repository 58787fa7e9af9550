/*
 * Creates a booking for a card vehicle by serialising the booking parameters to JSON and posting
 * them to the pre-authorisation booking endpoint. It reports the server's BookTakeOrder response
 * to a raw listener, on success or on failure.
 */
package com.brarolix.currentorder.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.order.BookTakeOrder;
import com.soltevio.netmodule.bean.order.BookVehiclePramerer;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//创建租用车订单
public class BookVehicleModel extends BaseModel {

    public BookVehicleModel(Context context) {
        super(context);
    }


    /**
     * Each argument is copied unchanged into the request body; null values are handed to Gson as
     * they are.
     */
    public void request(final OnGetDataListener listener,
                        Integer cardVehicleId,
                        String bookingStartTime,
                        String bookingEndTime,
                        Integer aerUserFlag) {
        BookVehiclePramerer bookVehiclePramerer = new BookVehiclePramerer();
        bookVehiclePramerer.setCardVehicleId(cardVehicleId);
        bookVehiclePramerer.setBookingStartTime(bookingStartTime);
        bookVehiclePramerer.setBookingEndTime(bookingEndTime);
        bookVehiclePramerer.setAerUserFlag(aerUserFlag);
        // The source field is fixed at 2 for every booking made here.
        bookVehiclePramerer.setSource(2);
        Gson gson = new Gson();
        // Gson turns the parameter object into the body text, sent with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bookVehiclePramerer));
        Observable<BookTakeOrder> observable = api.takeBookOrderForPreAuth(body);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BookTakeOrder>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null,null);
                    }

                    @Override
                    public void onNext(BookTakeOrder bookTakeOrder) {
                        // Code 0 passes the full response to success; any other code passes it to
                        // fail so the caller can read its code.
                        if (bookTakeOrder.getCode() ==0) {
                            listener.success(bookTakeOrder);
                        } else {
                            listener.fail(bookTakeOrder,null);
                        }
                    }
                });
    }
}
