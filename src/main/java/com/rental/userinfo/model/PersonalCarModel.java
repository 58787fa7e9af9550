/*
 * Fetches the member's garage info and binds a new device id. Each call runs on an io thread and
 * reports on the main thread through its own observer, which decides success or failure.
 */
package com.rental.userinfo.model;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.userinfo.model.observer.EditMyGarageObserver;
import com.rental.userinfo.model.observer.MyGarageObserver;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.EditMyGarageData;
import com.soltevio.netmodule.bean.user.MyGarageData;
import com.soltevio.netmodule.client.OnGetDataListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The member's own car: its picture and the bound device id, and binding another device id.
 */
public class PersonalCarModel extends BaseModel {

    public PersonalCarModel(Context context) {
        super(context);
    }

    public void getMyGarageInfo(OnGetDataListener<MyGarageData> listener) {
        api.getMyGarageInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGarageObserver(listener));
    }

    /**
     * The device id is sent as given, wrapped in an EditMyGarageData body.
     */
    public void editMyGarageInfo(String deviceId, OnGetDataListener<EmptyData> listener) {
        EditMyGarageData data = new EditMyGarageData();
        data.setDeviceId(deviceId);
        // EditMyGarageObserver, not this method, judges the response.
        api.editMyGarageInfo(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EditMyGarageObserver(listener));
    }
}
