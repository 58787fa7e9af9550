/*
 * Fetches the help-center list through the inherited api. Each request call subscribes a new
 * HelpCenterObserver for the given listener, with the network work on the io scheduler and the
 * result delivered on the Android main thread.
 */
package com.brarolix.helpcenter.model;

import android.content.Context;

import com.soltevio.netmodule.bean.system.HelpCenterData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.helpcenter.model.observer.HelpCenterObserver;
import com.brarolix.helpcenter.view.data.HelpCenterViewData;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HelpCenterModel extends BaseModel {

    public HelpCenterModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<List<HelpCenterViewData>> listener) {
        Observable<HelpCenterData> response = api.getHelpCenterData();
        // Main-thread delivery lets the listener update views directly.
        response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HelpCenterObserver(listener));
    }
}
