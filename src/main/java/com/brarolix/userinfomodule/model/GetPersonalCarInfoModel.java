/*
 * Requests a user's personal car data and returns at once. requestPersonalCarInfo gets the
 * observable from the inherited api and subscribes a GetPersonalCarObserver built around the
 * caller's listener; the result reaches that listener later.
 */
package com.brarolix.userinfomodule.model;

import android.content.Context;

import com.soltevio.netmodule.bean.user.PersonalCarData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.userinfomodule.model.observer.GetPersonalCarObserver;
import com.brarolix.userinfomodule.view.data.GetPersonalCarViewData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetPersonalCarInfoModel extends BaseModel {

    public GetPersonalCarInfoModel(Context context) {
        super(context);
    }

    public void requestPersonalCarInfo(OnGetDataListener<GetPersonalCarViewData> onGetDataListener, String userId) {
        Observable<PersonalCarData> responceObservable = api.getPersonalCarInfo(userId);
        // subscribeOn runs the request on the io scheduler, off the main thread. observeOn
        // delivers the observer's callbacks on the Android main thread, so the listener can update
        // views.
        responceObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new GetPersonalCarObserver(onGetDataListener));
    }
}
