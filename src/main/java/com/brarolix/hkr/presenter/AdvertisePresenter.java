/*
 * Asks the advertise model for insert-ad data for the user's city and current coordinates, and
 * hands the response to a listener built around the view.
 */
package com.brarolix.hkr.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.hkr.model.AdvertiseListModel;
import com.brarolix.hkr.presenter.datalistenerimpl.AdvertiseDataListener;
import com.brarolix.hkr.view.impl.AdvertiseViewImpl;
import com.rental.theme.setting.AppContext;

public class AdvertisePresenter {
    private AdvertiseListModel model;
    private AdvertiseViewImpl view;
    private Context context;

    public AdvertisePresenter(Context context, AdvertiseViewImpl view) {
        this.view = view;
        this.context = context;
        this.model = new AdvertiseListModel(context);
    }

    public void show() {
        // A stored switched city id wins. If it is empty, the local city id is used, and "1" when
        // neither is stored.
        String cityId =  SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        model.requestInsterAd(null, AppContext.position.getLat(), AppContext.position.getLon(), cityId, new AdvertiseDataListener(view));
    }

}
