/*
 * Fetches the user's coupons for the given query map and reports them to the listener as
 * CouponViewData; the observer also receives the query map.
 */
package com.brarolix.coupon.model;

import android.content.Context;

import com.soltevio.netmodule.bean.coupon.UserCouponsData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.coupon.model.observer.CouponListObserver;
import com.brarolix.coupon.view.data.CouponViewData;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponExchangeHistoryModel extends BaseModel
{

	public CouponExchangeHistoryModel(Context context)
	{
		super(context);
	}

	public void request(OnGetDataListener<List<CouponViewData>> listener, Map<String, String> queryMap)
	{
		Observable<UserCouponsData> response = api.getCoupons(queryMap);
		// The request runs on an IO thread and results come back on the main thread, so the
		// listener may update views.
		response.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CouponListObserver(listener, queryMap));
	}
}
