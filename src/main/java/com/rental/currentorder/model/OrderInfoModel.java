/*
 * Fetches the current rental order and hands it to OrderInfoZipModel, which receives the same
 * listener and finishes building the card list. Three entry points use the same request; on a
 * success code each caches the order's city id and order id in shared preferences and then picks a
 * zip-model path by whether the order has a return shop. The BFF variant also sends carpool orders
 * to other screens and removes the order card instead. requestVehicleLocation is a plain
 * pass-through. Transport errors give fail with an empty message; bad server codes give fail with
 * the code as text.
 */
package com.rental.currentorder.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.commonlib.component.FragmentBaseLib;
import com.rental.currentorder.view.IRentalOrderView;
import com.rental.log.enu.LogType;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.error.ServerCode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderInfoModel extends BaseOrderModel {

	private Context mContext;
	/**
	 * Built with this model's context; every success path of the three order requests delegates to
	 * it.
	 */
	private OrderInfoZipModel zipModel;
	private static final String NO_END_SHOP = "0"; //还车网点为0，代表无还车网点

	public OrderInfoModel(Context context) {
		super(context);
		this.mContext = context;
		zipModel = new OrderInfoZipModel(mContext);
	}

	public void requestV4ReturnVehicle(final OnGetDataListener<List<BaseSlideListItemData>> listener) {
		api.getV4CurrentRentalOrderInfo().subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<NewV4RentalCurrentOrderInfoData>() {
					@Override
					public void onCompleted() {
						listener.complete();
					}

					@Override
					public void onError(Throwable e) {
						listener.fail(null, "");
					}

					@Override
					public void onNext(NewV4RentalCurrentOrderInfoData orderInfo) {
						if (ServerCode.get(orderInfo.getCode()) == ServerCode.CODE_SUCCESS) {
							// Caching happens before branching, so "cache_orderId" and
							// "order_city_id" already hold this order when the zip model runs and
							// when other models read those keys.
							saveCityId(orderInfo);
							saveOrderId(orderInfo);
							// Here only the exact text "0" counts as no return shop; an empty id
							// takes the with-shop path, unlike requestV4TakeVehicle.
							if (NO_END_SHOP.equals(orderInfo.getPayload().getEndBranchData().getRentalShopId())) {
								zipModel.requestWithOutEndShopV4(listener, orderInfo);
							} else {
								zipModel.requestWithEndShopV4(listener, orderInfo);
							}
						} else {
							listener.fail(null, String.valueOf(orderInfo.getCode()));
						}
					}
				});
	}

	public void requestV4TakeVehicle(final OnGetDataListener<List<BaseSlideListItemData>> listener) {
		api.getV4CurrentRentalOrderInfo().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<NewV4RentalCurrentOrderInfoData>() {
						@Override
						public void onCompleted() {
							listener.complete();
						}

						@Override
						public void onError(Throwable e) {
							listener.fail(null, "");
						}

						@Override
						public void onNext(NewV4RentalCurrentOrderInfoData orderInfo) {
							if (ServerCode.get(orderInfo.getCode()) == ServerCode.CODE_SUCCESS) {
								saveCityId(orderInfo);
								saveOrderId(orderInfo);
								// Either "0" or an empty or null id (TextUtils.isEmpty covers
								// null) means no return shop.
								if (NO_END_SHOP.equals(orderInfo.getPayload().getEndBranchData().getRentalShopId()) ||
										TextUtils.isEmpty(orderInfo.getPayload().getEndBranchData().getRentalShopId())) {
									zipModel.requestWithOutEndShopV4(listener, orderInfo);
								} else {
									zipModel.requestWithEndShopV4(listener, orderInfo);
								}
							} else {
								listener.fail(null, String.valueOf(orderInfo.getCode()));
							}
						}
					});
	}

	public void requestV4BffOrderInfo(final OnGetDataListener<List<BaseSlideListItemData>> listener, final IRentalOrderView rentalOrderView) {
		api.getV4CurrentRentalOrderInfo().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<NewV4RentalCurrentOrderInfoData>() {
					@Override
					public void onCompleted() {
						listener.complete();
					}

					@Override
					public void onError(Throwable e) {
						listener.fail(null, "");
					}

					@Override
					public void onNext(NewV4RentalCurrentOrderInfoData orderInfo) {
						if (ServerCode.get(orderInfo.getCode()) == ServerCode.CODE_SUCCESS) {
							saveCityId(orderInfo);
							saveOrderId(orderInfo);
							//拼车单
							if(null!= orderInfo.getPayload()&& orderInfo.getPayload().getBusinessType()==4){
								// Loading is hidden here because this branch returns without
								// success or fail; the listener only gets complete from
								// onCompleted.
								rentalOrderView.hideLoading();
								//跳转到拼车订单中
								Bundle bundle = new Bundle();
								// An unpaid order goes to the payment screen with its id as
								// "orderId"; any other status opens the map screen with the same
								// id under "requestId" and fromType 2.
								if (orderInfo.getPayload().getOrderStatus()== RentalOrderStatus.WAIT_PAY.getCode()) {
									bundle.putString("orderId",orderInfo.getPayload().getOrderID());
									Router.build("shareCarPayActivity").with(bundle).go(mContext);
								} else {
									bundle.putString("requestId",orderInfo.getPayload().getOrderID());
									bundle.putInt("fromType",2);
									Router.build("shareCarMapActivity").with(bundle).go(context);

								}

								// new Handler() binds to the current thread's looper, the main
								// thread because of observeOn; after 500 ms the card is removed
								// through mContext, which must implement
								// FragmentBaseLib.FragmentAssist or the cast throws
								// ClassCastException.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										((FragmentBaseLib.FragmentAssist)mContext).removeFragmentOrderCard();
									}
								}, 500);

								return;
							}
							// Same no-return-shop test as requestV4TakeVehicle, but this path uses
							// the real-time variants of the zip model.
							if( NO_END_SHOP.equals(orderInfo.getPayload().getEndBranchData().getRentalShopId()) ||
									TextUtils.isEmpty(orderInfo.getPayload().getEndBranchData().getRentalShopId())){
								zipModel.requestWithRealTimeV4(listener, orderInfo);
							}else {
								zipModel.requestWithRealTimeAndEndShopV4(listener, orderInfo);
							}
						} else {
							listener.fail(null, String.valueOf(orderInfo.getCode()));
						}
					}
				});
	}

	public void requestVehicleLocation(final OnGetDataListener<VehicleLocationData> listener, String operationId) {
		api.getVehicleLocation(operationId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<VehicleLocationData>() {
						@Override
						public void onCompleted() {
							listener.complete();
						}

						@Override
						public void onError(Throwable e) {
							listener.fail(null, "");
						}

						@Override
						public void onNext(VehicleLocationData vehicleLocationData) {
							// On success the whole location response goes to the listener, not
							// just its payload.
							if (ServerCode.get(vehicleLocationData.getCode()) == ServerCode.CODE_SUCCESS) {
								listener.success(vehicleLocationData);
							} else {
								listener.fail(null, String.valueOf(vehicleLocationData.getCode()));
							}
						}
					});
	}

	private void saveCityId(NewV4RentalCurrentOrderInfoData orderInfo) {
		// Nothing is written when the reply or its payload is null.
		if (orderInfo != null && orderInfo.getPayload() != null) {
			SharePreferencesUtil.put(context, "order_city_id", orderInfo.getPayload().getCityId());
		}
	}

	private void saveOrderId(NewV4RentalCurrentOrderInfoData orderInfo) {
		if (orderInfo != null && orderInfo.getPayload() != null) {
			// Each save posts a log event with the id before writing it to preferences.
			logOrderId("OrderInfoModel==saveOrderId==cache==orderId:" + orderInfo.getPayload().getOrderID());
			SharePreferencesUtil.put(context, "cache_orderId", orderInfo.getPayload().getOrderID());
		}
	}

	@SuppressWarnings("unchecked")
	private void logOrderId(String errorMessage){
		SaveLogEvent saveLogEvent = new SaveLogEvent();
		// Sent with the unknown-error type even though it only records the cached id; whatever
		// subscribes to SaveLogEvent handles it.
		saveLogEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(errorMessage);
		EventBus.getDefault().post(saveLogEvent);
	}

	public void setApi(AdvanceAPI api) {
		this.api = api;
	}
}
