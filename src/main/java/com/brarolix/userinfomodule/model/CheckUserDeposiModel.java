/*
 * Fetches the deposit value for a uid through the inherited api on an IO thread, then hands the
 * response on the Android main thread to a CheckDeposiObserver, which turns it into view data for
 * the caller's listener.
 */
package com.brarolix.userinfomodule.model;

import android.content.Context;

import com.soltevio.netmodule.bean.user.CheckDeposiData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.userinfomodule.model.observer.CheckDeposiObserver;
import com.brarolix.userinfomodule.view.data.CheckUserDeposiViewData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckUserDeposiModel extends BaseModel{
    public CheckUserDeposiModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<CheckUserDeposiViewData> listener,String uid){
        Observable<CheckDeposiData> observable = api.getDeposiValue(uid);
        // The request runs on IO and delivery runs on the main thread, so listener callbacks may
        // touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckDeposiObserver(listener));
    }
}
