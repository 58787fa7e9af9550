package com.rental.userinfo.model;

import android.content.Context;
import android.text.TextUtils;

import com.rental.theme.model.BaseModel;
import com.rental.userinfo.model.observer.CouponCountObserver;
import com.rental.userinfo.view.data.CouponCountViewData;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * How many coupons of the given purpose and status the member holds in the current city (the
 * switched city, else the located one, else "1"), with the first ones to preview.
 */
public class CouponCountModel extends BaseModel {

    public CouponCountModel(Context context) {
        super(context);
    }

    public void request(OnGetDataListener<CouponCountViewData> listener, Map<String, String> queryMap, String purpose, String status) {
        String city = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(city)) {
            city = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        api.getCouponsByPurpose(purpose, city, status, queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CouponCountObserver(listener));
    }
}
