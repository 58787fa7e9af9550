/*
 * Wraps the server calls behind a reservation order card: order detail, cancel info and confirm,
 * take car, driver info, vehicle location, finding the car, door control and its record,
 * inspection report, shop lists and shop info, vehicle relationship, shop change, dispatch fee and
 * the take-car check. Each method subscribes on the io scheduler, observes on the main thread and
 * turns the response into listener.success or listener.fail. The success test differs per method:
 * non-empty payload, code 0, ServerCode success, isRequestSuccess, or none at all. Shop methods
 * merge network data with shops read from the local DBManager. Transport errors become fail with
 * an empty or null message, and only some methods call listener.complete.
 */
package com.rental.currentorder.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchOverallData;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.VehicleRelationship;
import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotDataList;
import com.soltevio.netmodule.bean.order.RentalShopHotData;
import com.soltevio.netmodule.bean.order.ReservationDoorParam;
import com.soltevio.netmodule.bean.order.VehicleControlRecordData;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.soltevio.netmodule.bean.order.reservation.ReservationDriveInfoData;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData;
import com.soltevio.netmodule.bean.order.reservation.ReservationTakeCarData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.convert.RealTimeInfoConvert;
import com.rental.currentorder.model.convert.ReturnVehicleAvailableShopConvert;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 预约订单卡片相关model
 */
public class ReservationOrderCardModel extends BaseModel {
    /**
     * Holds the same context passed to super; only requestShopInfo reads preferences through it,
     * while the database lookups use the inherited context field.
     */
    private Context mContext;

    public ReservationOrderCardModel(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 获取预约订单详情
     *
     * @param listener
     */
    public void getReservationOrderDetail(final OnGetDataListener<ReservationOrderCardData.PayloadBean> listener) {
        // On a normal finish the listener gets success or fail and then complete; on error it gets
        // only fail.
        api.reservationCurrentOrderDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationOrderCardData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ReservationOrderCardData data) {
                        // A response without a payload is reported as fail, with the server
                        // description as the message.
                        if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    /**
     * 取消预约订单详情获取
     *
     * @param orderId  订单Id
     * @param listener
     */
    public void cancelOrderInfo(String orderId, final OnGetDataListener<ReservationCancelOrderInfo.PayloadBean> listener) {
        // Same payload rule as getReservationOrderDetail, but errors are not printed here.
        api.reservationCancelOrderInfo(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationCancelOrderInfo>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReservationCancelOrderInfo data) {
                        if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    /**
     * 预约订单取消
     *
     * @param orderId      订单Id
     * @param cancelReason 取消原因
     * @param listener
     */
    public void cancelOrderConfirm(String orderId, String cancelReason, final OnGetDataListener<EmptyData> listener) {
        api.reservationCancelOrder(orderId, cancelReason).subscribeOn(Schedulers.io())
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
                    public void onNext(EmptyData data) {
                        // The response code is not checked; empty data produces neither success
                        // nor fail, only complete.
                        if (EmptyUtils.isNotEmpty(data)) {
                            listener.success(data);
                        }
                    }
                });
    }

    /**
     * 预约订单提车
     *
     * @param orderId  订单Id
     * @param listener
     */
    public void reservationTakeCar(String orderId, String shopId, final OnGetDataListener<ReservationTakeCarData> listener) {
        // The whole response is forwarded without checking its code or payload, so the caller must
        // inspect it.
        api.reservationTakeCar(orderId, shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationTakeCarData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReservationTakeCarData data) {
                        listener.success(data);
                    }
                });
    }

    /**
     * 获取司机文档信息
     *
     * @param listener
     */
    public void driverOrderInfo(final OnGetDataListener<ReservationDriveInfoData.PayloadBean> listener, String entranceType) {
        // entranceType is passed to the API unchanged; success again requires a non-empty payload.
        api.driverOrderInfo(entranceType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationDriveInfoData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReservationDriveInfoData data) {
                        if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getPayload())) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    /**
     * 获取车辆位置信息
     *
     * @param orderId  订单Id
     * @param listener
     */
    public void carLocationInfo(String orderId, final OnGetDataListener<VehicleLocationData.PayloadEntity> listener) {
        api.getVehicleLocation(orderId).subscribeOn(Schedulers.io())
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
                    public void onNext(VehicleLocationData data) {
                        // Success is decided by mapping the numeric code through ServerCode.get
                        // and comparing it with CODE_SUCCESS.
                        if (ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS) {
                            listener.success(data.getPayload());
                        } else {
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    /**
     * 查车
     *
     * @param listener  回调
     * @param vehicleId
     */
    public void reservationFindCar(final OnGetDataListener<CarComandkData> listener, String vehicleId) {
        api.searchVehicle(vehicleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CarComandkData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CarComandkData carComandkData) {
                        // Success needs a non-empty response with code exactly 0; any other case
                        // fails with no message.
                        if (EmptyUtils.isNotEmpty(carComandkData) && carComandkData.getCode() == 0) {
                            listener.success(carComandkData);
                        } else {
                            listener.fail(null, "");
                        }
                    }
                });
    }

    /**
     * 预约订单车辆控制（开关门，锁车）请求
     *
     * @param listener
     * @param command
     * @param orderId
     */
    public void requestDoor(final OnGetDataListener<CarComandkData.PayloadBean> listener, int command, String orderId) {
        // The command value is passed through as received; businessType is always 2 for these
        // requests.
        ReservationDoorParam param = new ReservationDoorParam();
        param.setCommand(command);
        param.setOrderId(orderId);
        param.setBusinessType(2);
        Gson gson = new Gson();
        // The parameter object is serialized with Gson and sent as a JSON request body rather than
        // as form or query parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));
        api.reservationDoor(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CarComandkData>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(CarComandkData carCtrolData) {
                        if (carCtrolData != null) {
                            if (carCtrolData.getCode() == 0) {
                                listener.success(carCtrolData.getPayload());
                            } else {
                                // On a non-zero code, both the payload and the server description
                                // go to fail, so the caller can show the server reason.
                                listener.fail(carCtrolData.getPayload(), carCtrolData.getDescription());
                            }
                        } else {
                            listener.fail(null, "");
                        }
                    }

                    // complete is never called for door commands.
                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 获取车辆远控状态的信息
     *
     * @param listener
     */
    public void requestVehicleContrlRecord(final OnGetDataListener<VehicleControlRecordData> listener, String orderId) {
        api.vehicleControlRecord(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VehicleControlRecordData>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(VehicleControlRecordData vehicleControlSuccessData) {
                        // The code is compared with the numeric value of ServerCode.CODE_SUCCESS;
                        // on failure the whole response is handed to fail with an empty message.
                        if (vehicleControlSuccessData.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                            listener.success(vehicleControlSuccessData);
                        } else {
                            listener.fail(vehicleControlSuccessData, "");
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 预约订单验车
     *
     * @param listener      回调
     * @param cityId        用户使用的城市id
     * @param operationType 验车类型
     * @param orderId       订单id
     */
    public void reservationCarReport(final OnGetDataListener<MandatoryReportSwitchData> listener,
                                     String cityId, int operationType, String orderId) {
        // All request values are strings; operationType is converted from int, so 1 is sent as
        // "1".
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("operationType", String.valueOf(operationType));
        params.put("orderId", orderId);
        api.reservationCarReport(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MandatoryReportSwitchData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(MandatoryReportSwitchData mandatoryReportSwitchData) {
                        // Same code rule as requestVehicleContrlRecord; on failure the full
                        // response is passed to fail.
                        if (mandatoryReportSwitchData.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                            listener.success(mandatoryReportSwitchData);
                        } else {
                            listener.fail(mandatoryReportSwitchData, "");
                        }
                    }
                });
    }

    /**
     * 通过cityId获取预约订单地图上的网点信息，从本地数据库中查询到订单城市所有网点后，
     * 请求网点实时数据并合并
     *
     * @param listener    回调
     * @param orderCityId 订单cityId
     */
    public void requestShopInfoAndParkNumInOrder(final OnGetDataListener<List<RentalShopData>> listener,
                                                 String orderCityId) {
        // The database query runs on the calling thread before any network call; with no stored
        // shops for the city, the method fails at once with a fixed message and sends no request.
        final List<RentalShopData> shopBaseDatas = DBManager.getInstance(context).queryRentalShopListByCityId(orderCityId);
        if (shopBaseDatas == null || shopBaseDatas.isEmpty()) {
            listener.fail(null, "未获取到当前城市可用网点");
            return;
        }
        // Created ahead of time so the observer can merge the local shop list with the fetched hot
        // data.
        final ReturnVehicleAvailableShopConvert convert = new ReturnVehicleAvailableShopConvert();
        Map<String, String> params = new HashMap<>();
        params.put("cityId", orderCityId);
        api.getRentalOrderShopHotData(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BffBaseObserver<RentalOrderShopHotDataList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    // Success is reported from BffBaseObserver's onHandle hook, and the result is
                    // the list built by convert from the local shops and the hot data.
                    @Override
                    public void onHandle(RentalOrderShopHotDataList rentalOrderShopHotDataList, String description) {
                        listener.success(convert.convert(shopBaseDatas, rentalOrderShopHotDataList));
                    }
                });
    }

    /**
     * 获取车辆关系
     *
     * @param listener   回调
     */
    public void checkVehicleRelationship(final OnGetDataListener<Integer> listener, String vehicleId) {
        // The map is always empty; only vehicleId identifies the vehicle.
        HashMap<String, String> hashMap = new HashMap<>();
        api.getVehicleRelationship(hashMap, vehicleId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VehicleRelationship>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other methods, an error reports fail with 0 and a null
                        // message.
                        listener.fail(0, null);
                    }

                    @Override
                    public void onNext(VehicleRelationship vehicleRelationship) {
                        // A non-zero code produces no success or fail, only complete from
                        // onCompleted.
                        if (vehicleRelationship.getCode() == 0) {
                            listener.success(vehicleRelationship.getPayload().getHasRelationship());
                        }
                    }
                });
    }

    /**
     * 更新预约订单的网点
     *
     * @param listener   回调
     * @param shopId 替换的网点shopID
     * @param orderId 当前的订单ID
     */
    public void updateShop(final OnGetDataListener<EmptyData> listener, String orderId, String shopId) {
        Map<String, String> map = new HashMap<>();
        // The new shop id is sent under the key "intentionShopId".
        map.put("intentionShopId", shopId);
        api.reservationUpdateShop(orderId,map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(EmptyData data) {
                        // A zero code means success; otherwise the server description is the fail
                        // message.
                        if (data.getCode() == 0) {
                            listener.success(data);
                        } else {
                            listener.fail(null, data.getDescription());
                        }
                    }
                });
    }

    /**
     * 请求预约门店信息
     *
     * @param shopId        网点id
     * @param shopInfoFrom  网点信息来源
     * @param listener      回调
     */
    public void requestShopInfo(String shopId, int shopInfoFrom, OnGetDataListener<ReservationRentalShopData> listener) {

        // This city comes from "switch_city_id", not "order_city_id" as in the pay model, then
        // falls back to "local_city_id" and then to "1".
        String orderCity = SharePreferencesUtil.get(mContext, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(orderCity)) {
            orderCity = SharePreferencesUtil.get(mContext, "local_city_id", "1").toString();
        }
        Map<String, String> params = new HashMap<>();
        // shopInfoFrom is sent as the "flag" value, for example 2 becomes "2".
        params.put("flag", String.valueOf(shopInfoFrom));
        params.put("cityId", orderCity);

        // The local shop row is read synchronously before the requests start and is captured for
        // the zip combiner.
        final RentalShopData shopBaseData = DBManager.getInstance(context).queryRentalShopById(shopId);

        Observable<RentalShopHotData> observableShopInfo = api.getRentalShopHotDataById(shopId, params);
        Observable<BranchOverallData> observableShopImgUrl = api.getOverall(shopId);
        // zip emits once both the real-time shop data and the overall data have arrived; an error
        // in either ends in fail(null, "").
        Observable.zip(
                observableShopInfo,
                observableShopImgUrl, new Func2<RentalShopHotData, BranchOverallData, ReservationRentalShopData>() {
                    @Override
                    public ReservationRentalShopData call(RentalShopHotData rentalShopHotData,
                                                          BranchOverallData branchOverallData) {
                        RealTimeInfoConvert convert = new RealTimeInfoConvert();
                        ReservationRentalShopData reservationRentalShopData = convert
                                .convertShopInfoDataForBook(shopBaseData, rentalShopHotData);
                        // Pictures are replaced only when the overall data has a payload: each
                        // payload entry's url becomes one ShopPictureVO, in the same order;
                        // otherwise the pictures stay as the converter left them.
                        if (EmptyUtils.isNotEmpty(branchOverallData) && EmptyUtils.isNotEmpty(branchOverallData.getPayload())) {
                            List<ReservationRentalShopData.ShopPictureVO> shopPicturesList = new ArrayList<>();
                            for (BranchOverallData.PayLoad payLoad : branchOverallData.getPayload()) {
                                ReservationRentalShopData.ShopPictureVO shopPictureVO = new ReservationRentalShopData.ShopPictureVO();
                                shopPictureVO.setUrl(payLoad.getUrl());
                                shopPicturesList.add(shopPictureVO);
                            }
                            reservationRentalShopData.setShopPictures(shopPicturesList);
                        }
                        return reservationRentalShopData;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReservationRentalShopData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(ReservationRentalShopData reservationRentalShopData) {
                        listener.success(reservationRentalShopData);
                    }
                });
    }

    /**
     * 调车费用详情
     *
     * @param listener 回调
     * @param branchId 预约网点id
     */
    public void dispatchFeeDetail(final OnGetDataListener<DispatchRuleBean> listener, String branchId) {
        api.getBranchDispatchCostDetail(branchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DispatchRuleBean>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(DispatchRuleBean dispatchRuleBean) {
                        // Success needs both the isRequestSuccess check and a non-empty payload;
                        // otherwise the server description is passed to fail.
                        if (isRequestSuccess(dispatchRuleBean) && !dispatchRuleBean.getPayload().isEmpty()) {
                            listener.success(dispatchRuleBean);
                        } else {
                            listener.fail(null, dispatchRuleBean.getDescription());
                        }
                    }
                });
    }

    /**
     * 提车后验车
     *
     * @param orderId  订单Id
     * @param listener
     */
    public void takeCarCheck(String orderId, final OnGetDataListener<EmptyData> listener) {
        // Like reservationTakeCar, the response is forwarded without any code check.
        api.takeCarCheck(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(EmptyData data) {
                        listener.success(data);
                    }
                });
    }

}
