/*
 * Wraps two server calls for the current order: reading the user's profile to build the
 * cancel-time view data, and cancelling the rental order whose id is cached in shared preferences.
 * Both run the request on the io scheduler and report to the caller's OnGetDataListener on the
 * main thread. When the server code marks a cancel as successful, the listener is told first and
 * then a CancelOrderEvent is posted on the default EventBus so that other subscribers learn of it.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.order.CancelOrderParam;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.convert.CancelTimeConvert;
import com.rental.currentorder.view.data.AskCancelTimeViewData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.CancelOrderEvent;
import com.rental.theme.model.BaseModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelOrderModel extends BaseModel {

	private static final String TYPE_CANCEL = "1";

	/**
	 * Turns the fetched User into AskCancelTimeViewData; it can be replaced through
	 * setCancelTimeConvert.
	 */
	private CancelTimeConvert cancelTimeConvert;

	public CancelOrderModel(Context context) {
		super(context);
		this.context = context;
		cancelTimeConvert = new CancelTimeConvert();
	}

	public void askCancelTime(final OnGetDataListener<AskCancelTimeViewData> listener) {
		api.getUserInfo().subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<User>() {
					@Override
					public void onCompleted() {
						listener.complete();
					}

					@Override
					public void onError(Throwable e) {
						// Transport or parsing errors carry no data and an empty message, unlike
						// the server-code failure in cancelRentalCarOrder.
						listener.fail(null, "");
					}

					@Override
					public void onNext(User userInfo) {
						listener.success(cancelTimeConvert.convertData(userInfo));
					}
				});
	}

	@SuppressWarnings("unchecked")
	private static void sendCancelOrderSuccess() {
		CancelOrderEvent cancelOrderEvent = new CancelOrderEvent();
		cancelOrderEvent.setCancel(true);
		EventBus.getDefault().post(cancelOrderEvent);
	}

	public void cancelRentalCarOrder(final OnGetDataListener<EmptyData> listener) {
		CancelOrderParam cancelOrderParam = new CancelOrderParam();
		// The id comes from the "cache_orderId" key that OrderInfoModel writes when it loads the
		// current order; it is an empty string if nothing was cached.
		String orderId = (String) SharePreferencesUtil.get(context, "cache_orderId", "");

		Gson gson = new Gson();
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		// The body is the JSON of a freshly built CancelOrderParam; no field of it is set here.
		RequestBody requestParam = RequestBody.create(JSON, gson.toJson(cancelOrderParam));

		api.cancelRentalOrder(orderId,requestParam)
			.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<EmptyData>() {
					@Override
					public void onCompleted() {
						listener.complete();
					}

					@Override
					public void onError(Throwable e) {
						listener.fail(null, "");
					}

					@Override
					public void onNext(EmptyData emptyData) {
						// Success is decided by the code inside the response, not by the call
						// finishing; otherwise the code is passed on as text, e.g. code 1001
						// becomes the message "1001".
						if (isRequestSuccess(emptyData)) {
							listener.success(emptyData);
							// Posted after listener.success, so the caller's own success handling
							// runs before the event is sent.
							sendCancelOrderSuccess();
						} else {
							listener.fail(null, String.valueOf(emptyData.getCode()));
						}
					}
				});
	}

	private static boolean isRequestSuccess(EmptyData emptyData) {
		// Maps the raw code through ServerCode.get and compares the resulting enum constant.
		return ServerCode.get(emptyData.getCode()) == ServerCode.CODE_SUCCESS;
	}

	public void setCancelTimeConvert(CancelTimeConvert cancelTimeConvert) {
		this.cancelTimeConvert = cancelTimeConvert;
	}

	/**
	 * Replaces the inherited api used by both requests.
	 */
	public void setApi(AdvanceAPI api) {
		this.api = api;
	}
}
