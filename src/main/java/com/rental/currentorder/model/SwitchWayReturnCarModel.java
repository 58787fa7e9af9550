package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.ReturnRentalVehicleData;
import com.soltevio.netmodule.bean.order.SwitchWayReturnCarParam;
import com.soltevio.netmodule.bean.order.SwitchWayReturnCarResult;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.setting.AppContext;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Return of the vehicle by a chosen way (at a shop, by the shop's beacon, or elsewhere): the same
 * shop, fee and relationship requests as the return page, then the return itself and the poll of
 * its result. The user's position goes with the return in the lat and lon headers.
 */
public class SwitchWayReturnCarModel extends ReturnCarModel {

    public SwitchWayReturnCarModel(Context context) {
        super(context);
    }

    /**
     * The server's answer goes to the listener whatever its code: it carries the command id to
     * poll, or the reason of the refusal.
     */
    public void switchWayReturnCar(final OnGetDataListener<ReturnRentalVehicleData> listener, SwitchWayReturnCarParam param) {
        String lat = AppContext.position == null ? "" : String.valueOf(AppContext.position.getLat());
        String lon = AppContext.position == null ? "" : String.valueOf(AppContext.position.getLon());
        api.returnRentalVehicle(lat, lon, param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReturnRentalVehicleData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReturnRentalVehicleData data) {
                        listener.success(data);
                    }
                });
    }

    /**
     * One poll of the return's result. The caller reads the code: 0 returned, 5 still running,
     * anything else refused.
     */
    public void requestVehicleResultLoop(final OnGetDataListener<SwitchWayReturnCarResult> listener, String commandId, String orderId) {
        api.returnRentalResult(commandId, orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SwitchWayReturnCarResult>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(SwitchWayReturnCarResult data) {
                        listener.success(data);
                    }
                });
    }
}
