/*
 * Fetches the current booking. When the booking names a vehicle that is not a card vehicle, a
 * second call fetches that vehicle to fill in its number. Both calls run on the IO thread, and the
 * listener is told on the main thread. A missing or refused booking comes out as a null item,
 * which onNext turns into fail. A transport error in either call gives fail and then complete.
 */
package com.rental.popularize.model;

import android.content.Context;
import android.text.TextUtils;

import com.rental.popularize.view.data.BookOrderViewData;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.order.BookOrder;
import com.soltevio.netmodule.bean.order.VehicleData;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The current booking, as the feedback screen needs it: the pick-up station and, for a vehicle
 * that isn't a card vehicle, its number (asked for from the vehicle itself).
 */
public class BookOrderModel extends BaseModel {

    public BookOrderModel(Context context) {
        super(context);
    }

    public void request(final OnGetDataListener<BookOrderViewData> listener) {
        api.getBookOrder()
                .flatMap(bookOrder -> {
                    // A null booking, a non-zero code or a missing payload emits a null item
                    // rather than an error, so the listener gets fail and then complete through
                    // the normal path.
                    if (bookOrder == null || bookOrder.getCode() != 0 || bookOrder.getPayload() == null) {
                        // The cast fixes the element type of just(null) so it matches the
                        // flatMap's other branches.
                        return Observable.just((BookOrderViewData) null);
                    }
                    final BookOrderViewData data = convert(bookOrder.getPayload());
                    // Card vehicles and bookings without a vehicle id skip the second call, and
                    // their data goes out with no vehicle number.
                    if (data.isCardCar() || TextUtils.isEmpty(bookOrder.getPayload().getVehicleId())) {
                        return Observable.just(data);
                    }
                    return api.getVehicle(bookOrder.getPayload().getVehicleId()).map(vehicle -> {
                        // A refused or empty vehicle answer leaves the vehicle number unset, while
                        // the rest of the booking still reaches success.
                        if (isRequestSuccess(vehicle) && vehicle.getPayload() != null) {
                            data.setVehicleNo(vehicle.getPayload().getVno());
                        }
                        return data;
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookOrderViewData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // complete is called here because onError ends the stream without
                        // onCompleted.
                        listener.fail(null, "");
                        listener.complete();
                    }

                    @Override
                    public void onNext(BookOrderViewData data) {
                        // A null item means the booking answer was missing or refused.
                        if (data != null) {
                            listener.success(data);
                        } else {
                            listener.fail(null, "");
                        }
                    }
                });
    }

    private BookOrderViewData convert(BookOrder.PayloadBean payload) {
        BookOrderViewData data = new BookOrderViewData();
        data.cardVehicleId = payload.getCardVehicleId();
        data.vehiclePickUpStationName = payload.getVehiclePickUpStationName();
        // The pick-up station name is stored both in its own field and as the rental shop name.
        data.setRentalShopName(payload.getVehiclePickUpStationName());
        return data;
    }
}
