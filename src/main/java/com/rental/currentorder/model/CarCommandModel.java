/*
 * Sends vehicle commands and related queries for the current rental order. request builds a JSON
 * body from the cached phone number and order id, posts it under the command type's numeric code,
 * and turns the reply into CommandCarData, keeping the operation id from the payload. The other
 * methods lock a booked vehicle, read a vehicle control record by operation id, and read the
 * mandatory report switch for a city, operation type and order. All network work runs on io with
 * results on the main thread, and completion is never forwarded, so listeners hear only success or
 * fail.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.bean.order.CommandCarParam;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.bean.order.VehicleControlRecordData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.enu.CarCommandType;
import com.rental.currentorder.view.data.CommandCarData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarCommandModel extends BaseModel {

	/**
	 * One CommandCarData is reused for every command reply; each reply overwrites its code, but
	 * the operation id is only overwritten when a payload is present, so an earlier id can remain
	 * after a reply without payload.
	 */
	private CommandCarData commandCarData;

	public CarCommandModel(Context context) {
		super(context);
		this.context = context;
		commandCarData = new CommandCarData();
	}

	public void request(final OnGetDataListener<CommandCarData> listener, CarCommandType commandType) {
		CommandCarParam commandCarParam = new CommandCarParam();
		// Both values fall back to an empty string when the keys were never stored.
		commandCarParam.setPhoneNo((String) SharePreferencesUtil.get(context, "phoneNo", ""));
		commandCarParam.setOrderId((String) SharePreferencesUtil.get(context, "cache_orderId", ""));

		Gson gson = new Gson();
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody requestParam = RequestBody.create(JSON, gson.toJson(commandCarParam));

		// The command type picks the endpoint through its integer code sent as text, e.g. code 3
		// becomes "3".
		api.carCommand(Integer.toString(commandType.getCode()), requestParam)
				.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<CarComandkData>() {
							@Override
							public void onError(Throwable e) {
								listener.fail(null, "");
							}

							@Override
							public void onNext(CarComandkData carComandkData) {
								//using for rental car
								dealWithCommandForRental(listener, carComandkData);
							}

							// Completion is ignored, so callers must not wait for
							// listener.complete() after a command.
							@Override
							public void onCompleted() {}
						});
	}

	public void requestBookCarLock(final OnGetDataListener<EmptyData> listener, String orderId) {
		api.lockBookBookVehicle(orderId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<EmptyData>() {
					@Override
					public void onError(Throwable e) {
						listener.fail(null, "");
					}

					@Override
					public void onNext(EmptyData emptyData) {
						// Compares the raw int with CODE_SUCCESS's code; on any other code the
						// response itself goes to fail so the caller can read it.
						if (emptyData.getCode()== ServerCode.CODE_SUCCESS.getCode()) {
							listener.success(emptyData);
						} else {
							listener.fail(emptyData, "");
						}
					}

					@Override
					public void onCompleted() {}
				});
	}

	private void dealWithCommand(final OnGetDataListener<CommandCarData> listener, EmptyData emptyData) {
		if (null!=emptyData) {
			commandCarData.setCode(emptyData.getCode());
			if (0==emptyData.getCode()) {
				listener.success(commandCarData);
			} else {
				listener.fail(commandCarData, "");
			}
		}
	}

	private void dealWithCommandForRental(final OnGetDataListener<CommandCarData> listener, CarComandkData emptyData) {
		// A null reply calls neither success nor fail; otherwise code 0 means success and any
		// other code hands the shared data object, now holding that code, to fail.
		if (null!=emptyData) {
			commandCarData.setCode(emptyData.getCode());
			if (0==emptyData.getCode()) {
				// A successful reply may lack a payload; the operation id is then left as it was.
				if(null!=emptyData.getPayload()){
					commandCarData.setOperationId(emptyData.getPayload().getOperationId());
				}

				listener.success(commandCarData);
			} else {
				listener.fail(commandCarData, "");
			}
		}
	}

	public void requestVehicleContrlRecord(final OnGetDataListener<VehicleControlRecordData> listener, String operationId) {
		api.vehicleControlRecord(operationId)
				.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<VehicleControlRecordData>() {
					@Override
					public void onError(Throwable e) {
						listener.fail(null, "");
					}

					@Override
					public void onNext(VehicleControlRecordData response) {
						// On a non-success code the caller still gets the response object, so its
						// code and fields stay readable.
						if (response.getCode()== ServerCode.CODE_SUCCESS.getCode()) {
							listener.success(response);
						} else {
							listener.fail(response, "");
						}

					}

					@Override
					public void onCompleted() {

					}
				});
	}

	public void requestVehicleMandatoryReport(final OnGetDataListener<MandatoryReportSwitchData> listener, String cityId,int operationType,String orderId) {
		// Query values are sent as strings, so operationType becomes its decimal text, e.g. 2
		// becomes "2".
		HashMap<String,String> params=new HashMap<>();
		params.put("cityId",cityId);
		params.put("operationType",""+operationType);
		params.put("orderId",orderId);
		api.getVehicleMandatoryReport(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<MandatoryReportSwitchData>() {
					@Override
					public void onError(Throwable e) {
						listener.fail(null, "");
					}

					@Override
					public void onNext(MandatoryReportSwitchData response) {
						if (response.getCode()== ServerCode.CODE_SUCCESS.getCode()) {
							listener.success(response);
						} else {
							listener.fail(response, "");
						}

					}

					@Override
					public void onCompleted() {

					}
				});
	}
}
