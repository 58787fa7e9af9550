/*
 * Loads rental shop data for the map and order screens by joining rows from the local database
 * with live figures fetched from the server. Each shop-list method first reads the city's shops
 * synchronously on the calling thread and fails at once, without a network call, when none are
 * stored. It then requests the city's hot data on the IO scheduler and delivers results on the
 * Android main thread. A caller-supplied IBranchStrategy merges the two sources into
 * MapBranchViewData, and network errors reach the listener with a null value and an empty message.
 */
package com.rental.periodicrental.model;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotData;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotDataList;
import com.soltevio.netmodule.bean.order.RentalShopHotDataList;
import com.soltevio.netmodule.bean.periodic.TripPlanMaxRange;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.convert.RealTimeInfoConvert;
import com.rental.map.model.convert.IBranchStrategy;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.GrabDataEvent;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BffBaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeriodicModel extends BaseModel {

    public PeriodicModel(Context context) {
        super(context);
    }

    /**
     * 获取租还车网点及最大车辆数
     */
    public void requestShopInfoAndVehicleNum(final OnGetDataListener<List<MapBranchViewData>> listener, final String cityId, final IBranchStrategy strategy) {
        // Same as the four-argument overload with no target position, so the strategy receives
        // null for targetLatLng.
        requestShopInfoAndVehicleNum(listener, cityId, strategy, null);
    }

    /**
     * 获取行程规划网点及最大车辆数
     */
    public void requestShopInfoAndVehicleNum(final OnGetDataListener<List<MapBranchViewData>> listener, final String cityId, final IBranchStrategy strategy, final LatLng targetLatLng) {
        // Runs on the caller's thread before any subscription, so this database read is not moved
        // to the IO scheduler.
        final List<RentalShopData> rentalShopDataList = DBManager.getInstance(context).queryRentalShopListByCityId(cityId);
        // Null and empty are treated alike: the listener fails with a fixed message and no request
        // is sent, so the strategy never sees an empty shop list.
        if (null == rentalShopDataList || rentalShopDataList.isEmpty()) {
            listener.fail(null, "未获取到当前城市可用网点");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        api.getRentalShopHotData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<RentalShopHotDataList>() {
                    @Override
                    public void onError(Throwable e) {
                        // The message is empty, so a listener that shows text for failures has to
                        // supply its own.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(RentalShopHotDataList data, String msg) {
                        // The strategy receives the database rows, the server response and the
                        // optional target position together; how they are matched is decided
                        // inside the strategy.
                        List<MapBranchViewData> mapBranchViewDataList = strategy.convertRentalDBData(rentalShopDataList, data, targetLatLng);
                        listener.success(mapBranchViewDataList);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 请求订单取还车网点
     */
    public void requestShopInfoAndParkNumInOrder(final OnGetDataListener<List<MapBranchViewData>> listener, final String cityId, final IBranchStrategy strategy, final LatLng targetLatLng) {
        // Posted before the database check, so the event goes out even when the call then fails
        // for a city with no stored shops.
        EventBus.getDefault().post(new GrabDataEvent());

        final List<RentalShopData> rentalShopDataList = DBManager.getInstance(context).queryRentalShopListByCityId(cityId);
        if (null == rentalShopDataList || rentalShopDataList.isEmpty()) {
            listener.fail(null, "未获取到当前城市可用网点");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("cityId", cityId);
        api.getRentalOrderShopHotData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<RentalOrderShopHotDataList>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(RentalOrderShopHotDataList data, String msg) {
                        // Uses the order-specific conversion on the strategy rather than the one
                        // used for the plain shop list.
                        List<MapBranchViewData> mapBranchViewDataList = strategy.convertRentalOrderDBData(rentalShopDataList, data, targetLatLng);
                        listener.success(mapBranchViewDataList);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * 获取网点及停车点的数据，根据网点的id
     *
     * @param rentalShopId 网点id
     * @param isShopPark   请求参数 flag
     */
    public void requestShopInfoAndParkNumInOrderById(String rentalShopId, final int isShopPark, final OnGetDataListener<RentalShopInfoData>
            listener) {
        // Created before the request and captured by the observer below to convert the response.
        RealTimeInfoConvert realTimeInfoConvert = new RealTimeInfoConvert();
        // Looked up synchronously on the caller's thread; the result is handed as is to the
        // converter.
        final RentalShopData rentalShopData = DBManager.getInstance(context).queryRentalShopById(rentalShopId);

        Map<String, String> map = new HashMap<>();
        // The int flag is sent as its decimal text, so 1 becomes "1".
        map.put("flag", isShopPark + "");
        api.getRentalOrderShopHotDataById(rentalShopId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<RentalOrderShopHotData>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(RentalOrderShopHotData data, String msg) {
                        // Only CODE_SUCCESS builds shop info; any other code forwards the
                        // handler's message to fail.
                        final ServerCode code = ServerCode.get(data.getCode());
                        if (code == ServerCode.CODE_SUCCESS) {
                            RentalShopInfoData shopInfoData = realTimeInfoConvert.convertShopInfoData(rentalShopData, data);
                            listener.success(shopInfoData);
                        } else {
                            listener.fail(null, msg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 获取规划行程最大里程，时长范围
     */
    public void requestTripPlanMaxRange(final OnGetDataListener<TripPlanMaxRange> listener) {
        api.requestTripPlanMaxRange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<TripPlanMaxRange>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onHandle(TripPlanMaxRange data, String msg) {
                        // A null body or any code other than 0 counts as failure, with the
                        // handler's message passed on.
                        if (null != data && data.getCode() == 0) {
                            listener.success(data);
                        } else {
                            listener.fail(null, msg);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
