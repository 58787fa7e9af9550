/*
 * Fetches interstitial adverts for a position and city, and the coupon advert data. Both requests
 * go through one shared subscribe helper, which runs the call on the io scheduler and answers an
 * OnGetDataListener on the main thread.
 */
package com.brarolix.hkr.model;

import android.content.Context;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.popularize.InterstitialBean;
import com.soltevio.netmodule.bean.coupon.CouponsAdvertisementData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.model.BaseModel;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity adverts of a city at the user's position, and the new user's coupon package.
 */
public class AdvertiseListModel extends BaseModel {

    public AdvertiseListModel(Context context) {
        super(context);
    }

    /**
     * adIds null asks for every advert of the city.
     */
    public void requestInsterAd(String adIds, double lat, double lon, String cityId, OnGetDataListener<InterstitialBean> listener) {
        // Latitude and longitude are sent as text: for example, 31.2 becomes "31.2".
        subscribe(api.getInterstitial(String.valueOf(lat), String.valueOf(lon), adIds, cityId), listener);
    }

    public void requestCouponsAdvertisement(OnGetDataListener<CouponsAdvertisementData> listener) {
        subscribe(api.getCouponsAdvertisement(), listener);
    }

    /**
     * Shared by both requests, so any reply type with a description works. complete runs only
     * after a normal end; an error calls fail(null, "") instead, never both.
     */
    private <T extends ResponseDataBean<?>> void subscribe(Observable<T> request, final OnGetDataListener<T> listener) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {
                listener.complete();
            }

            @Override
            public void onError(Throwable e) {
                listener.fail(null, "");
            }

            @Override
            public void onNext(T data) {
                if (isRequestSuccess(data)) {
                    listener.success(data);
                } else {
                    // A reply that fails the success check still reaches fail, with the server's
                    // description, or with an empty message when no reply object came.
                    listener.fail(data, data == null ? "" : data.getDescription());
                }
            }
        });
    }
}
