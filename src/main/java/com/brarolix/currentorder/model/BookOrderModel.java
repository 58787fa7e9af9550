/*
 * Fetches the user's current booking order, builds a BookOrderViewData from it, then fills in more
 * detail with a second round of requests before handing the result to the caller. It also sends
 * single order actions: pick up, cancel, lock and unlock. It also has a one-shot poll for live
 * trip cost. request copies the order payload and, depending on isCardCar(), calls
 * requestCardCarInfoAndBillRule or requestVehicleInfoAndBillRule; only that follow-up calls
 * listener.success. Every request runs on the io scheduler and calls the listener back on the
 * Android main thread.
 */
package com.brarolix.currentorder.model;

import android.content.Context;

import com.soltevio.netmodule.bean.order.BillingRuleData;
import com.soltevio.netmodule.bean.order.BookOrder;
import com.soltevio.netmodule.bean.order.BookOrderRealTime;
import com.soltevio.netmodule.bean.order.CardVehicle;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.VehicleData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.prilanex.theme.utils.DateUtil;
import com.brarolix.currentorder.enu.OperationRecordType;
import com.brarolix.currentorder.view.data.BookOrderRealTimeData;
import com.brarolix.currentorder.view.data.BookOrderViewData;
import com.brarolix.hkr.commonlibrary.component.order.OrderOperationListComponentData;
import com.brarolix.userinfomodule.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Inherits searchVehicle and the api client from BaseOrderModel; each public method starts one
 * request and reports to the listener given to it.
 */
public class BookOrderModel extends BaseOrderModel {

    public BookOrderModel(Context context) {
        super(context);
    }

    /**
     * On a successful order the listener first gets complete() from this outer request, then
     * success and complete() from the follow-up zip, so complete() does not mean the data has
     * arrived. On a non-zero code it gets fail with a view object that carries only that code.
     */
    public void request(final OnGetDataListener<BookOrderViewData> listener) {
        Observable<BookOrder> observable = api.getBookOrder();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BookOrder>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors reach the listener with both arguments null,
                        // so no server code is available on this path.
                        listener.fail(null,null);
                    }

                    @Override
                    public void onNext(final BookOrder bookOrder) {
                        // A code of 0 is treated as success; any other value goes to the else
                        // branch below.
                        if (bookOrder.getCode() == 0) {
                            // The payload goes through InitDataUtil.convertData before any getter
                            // is read, so every copied field reflects whatever that call changes.
                            InitDataUtil.convertData(bookOrder.getPayload());
                            //生成目前需要 的字段
                            final BookOrderViewData bookOrderViewData = new BookOrderViewData();
                            bookOrderViewData.cardVehicleId = bookOrder.getPayload().getCardVehicleId();
                            bookOrderViewData.cardVehicleName = bookOrder.getPayload().getCardVehicleName();
                            bookOrderViewData.id = bookOrder.getPayload().getId();
                            bookOrderViewData.rentalValuationRuleId = bookOrder.getPayload().getRentalValuationRuleId();
                            bookOrderViewData.status = bookOrder.getPayload().getStatus();
                            bookOrderViewData.testFlag = bookOrder.getPayload().getTestFlag();
                            bookOrderViewData.vehicleId = bookOrder.getPayload().getVehicleId();
                            bookOrderViewData.vehicleModelName = bookOrder.getPayload().getVehicleModelName();
                            bookOrderViewData.vehicleModelSeatNumber = bookOrder.getPayload().getVehicleModelSeatNumber();
                            bookOrderViewData.vehicleModelType = bookOrder.getPayload().getVehicleModelType();
                            bookOrderViewData.vehicleName = bookOrder.getPayload().getVehicleName();
                            bookOrderViewData.vehiclePickUpStationId = bookOrder.getPayload().getVehiclePickUpStationId();
                            bookOrderViewData.vehiclePickUpStationName = bookOrder.getPayload().getVehiclePickUpStationName();
                            bookOrderViewData.vehiclePickUpTime = bookOrder.getPayload().getVehiclePickUpTime();
                            bookOrderViewData.vehicleReturnStationId = bookOrder.getPayload().getVehicleReturnStationId();
                            bookOrderViewData.vehicleReturnStationName = bookOrder.getPayload().getVehicleReturnStationName();
                            bookOrderViewData.vehicleReturnTime = bookOrder.getPayload().getVehicleReturnTime();
                            bookOrderViewData.bookStartTime = bookOrder.getPayload().getBookingStartTime();
                            bookOrderViewData.bookEndTime = bookOrder.getPayload().getBookingEndTime();
                            bookOrderViewData.activeTime = bookOrder.getPayload().getActiveTime();
                            bookOrderViewData.bookingTime = bookOrder.getPayload().getBookingTime();
                            bookOrderViewData.pictureUrl = bookOrder.getPayload().getVehicleModelPicUrl();
                            bookOrderViewData.vehicleModeId = bookOrder.getPayload().getVehicleModelId();
                            bookOrderViewData.currentTime = bookOrder.getPayload().getCurrentTime();
                            // A missing cost becomes the text "0.00" and a missing use flag
                            // becomes 0, so view code gets a string and a primitive int even when
                            // the server leaves them out.
                            bookOrderViewData.aerCost = bookOrder.getPayload().getAerCost() == null?
                                    "0.00":bookOrder.getPayload().getAerCost();
                            bookOrderViewData.aerUseFlag =
                                    bookOrder.getPayload().getAerUseFlag() == null? 0:bookOrder.getPayload().getAerUseFlag().intValue();
                            // Turns the server's action records into display rows with an event
                            // name and a formatted time.
                            bookOrderViewData.orderOperationList =
                                    convertOrderOperationList(bookOrder.getPayload().getOrderActionVOList());
                            bookOrderViewData.aerUnitPrice = bookOrder.getPayload().getAerUnitPrice();
                            bookOrderViewData.aerHour = bookOrder.getPayload().getAerHour();
                            bookOrderViewData.aerCostMaxInTime = bookOrder.getPayload().getAerCostMaxInTime();
                            // Card vehicles only need the card vehicle and billing rule, while
                            // other vehicles also need vehicle details and the real-time data.
                            if(bookOrderViewData.isCardCar()){
                                requestCardCarInfoAndBillRule(listener,bookOrderViewData);
                            } else {
                                // 请求vehicleInfo和获取billingRule接口
                                requestVehicleInfoAndBillRule(listener, bookOrderViewData);
                            }

                        } else {
                            // Sends a fresh object holding only the server code, so the caller can
                            // react to the specific failure code.
                            BookOrderViewData bookOrderViewData = new BookOrderViewData();
                            bookOrderViewData.code   = bookOrder.getCode();
                            listener.fail(bookOrderViewData,null);
                        }
                    }
                });

    }


    /**
     * Returns a new empty list when CommonUtils.isEmpty reports the input empty; otherwise it
     * builds one row per action, in input order.
     */
    private List<OrderOperationListComponentData> convertOrderOperationList(List<BookOrder.OrderActionVO> originalOperationList) {
        if(CommonUtils.isEmpty(originalOperationList)){
            return new ArrayList<>();
        }
        List<OrderOperationListComponentData> orderOperationListComponentDataList = new ArrayList<>();
        for (BookOrder.OrderActionVO orderAction : originalOperationList) {
            OrderOperationListComponentData orderOperationListComponentData = new OrderOperationListComponentData();
            // The action code is looked up in OperationRecordType, and its getName() text is shown
            // as the event label.
            orderOperationListComponentData.setEvent(OperationRecordType.get(orderAction.getActionCode()).getName());
            // The action timestamp is formatted by DateUtil.timeStamp2Date with a null second
            // argument.
            orderOperationListComponentData.setTime(DateUtil.timeStamp2Date(orderAction.getActionTime(),null));
            orderOperationListComponentDataList.add(orderOperationListComponentData);
        }
        return orderOperationListComponentDataList;
    }

    /**
     * zip subscribes to all three requests and calls the combiner once, after each has emitted. If
     * any one fails, the zip reports a single error and none of the fields below are written.
     */
    private void requestVehicleInfoAndBillRule(final OnGetDataListener<BookOrderViewData> listener,final BookOrderViewData bookOrderViewData) {
        Observable.zip(api.getVehicle(bookOrderViewData.vehicleId), api.getBillingRule(bookOrderViewData.rentalValuationRuleId),
                api.getBookOrderRealTime(), new Func3<VehicleData, BillingRuleData, BookOrderRealTime, BookOrderViewData>() {
                    @Override
                    public BookOrderViewData call(VehicleData vehicleData, BillingRuleData billingRuleData, BookOrderRealTime bookOrderRealTime) {
                        // Mileage warning and max mileage are numbers turned into strings with
                        // String.valueOf.
                        bookOrderViewData.mileageWarning = String.valueOf(vehicleData.getPayload().getVehicleMode().getMileageWarning());
                        // Replaces the vehicleName copied from the order with the plate number
                        // from the vehicle lookup, so vehicleName and vehicleNo end up the same.
                        bookOrderViewData.vehicleName = vehicleData.getPayload().getVno();
                        // Current odometer reading comes from the real-time response, not from the
                        // vehicle lookup.
                        bookOrderViewData.mileage = String.valueOf(bookOrderRealTime.getPayload().getVehicleMileage());
                        bookOrderViewData.setPriceRule(billingRuleData);
                        bookOrderViewData.power = vehicleData.getPayload().getVehicleRealtime().getPower();
                        bookOrderViewData.vehicleNo = vehicleData.getPayload().getVno();
                        bookOrderViewData.maxJourneyValue = String.valueOf(vehicleData.getPayload().getVehicleMode().getMaxMileage());
                        bookOrderViewData.vehicleLat = vehicleData.getPayload().getVehicleRealtime().getLatitude();
                        bookOrderViewData.vehicleLon = vehicleData.getPayload().getVehicleRealtime().getLongitude();
                        bookOrderViewData.findVehicleDevId = vehicleData.getPayload().getFindVehicleDevId();
                        bookOrderViewData.findVehicleModuleType = vehicleData.getPayload().getFindVehicleModuleType();
                        // Returns the same object that was passed in, now filled in, so the
                        // listener receives the instance built in request.
                        return bookOrderViewData;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BookOrderViewData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null,null);
                    }

                    @Override
                    public void onNext(BookOrderViewData data1) {
                        // This is the only place on the non-card path where success is reported.
                        listener.success(data1);
                    }
                });
    }
    /**
     * Pairs the card vehicle lookup with the billing rule; only the billing rule is written into
     * the view data before it is sent on.
     */
    public void requestCardCarInfoAndBillRule(final OnGetDataListener<BookOrderViewData> listener,final BookOrderViewData bookOrderViewData){
        Observable.zip(api.getCardVehicle(bookOrderViewData.cardVehicleId), api.getBillingRule(bookOrderViewData.rentalValuationRuleId),
                new Func2<CardVehicle, BillingRuleData, BookOrderViewData>() {
                    @Override
                    public BookOrderViewData call(CardVehicle cardVehicle, BillingRuleData billingRuleData) {
                        bookOrderViewData.setPriceRule(billingRuleData);
                        return bookOrderViewData;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BookOrderViewData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, null);
                        // Unlike the other handlers, this one also prints the stack trace after
                        // reporting the failure.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BookOrderViewData bookOrderViewData1) {
                        // Sends the captured view data. It is the same object the zip function
                        // returned, so bookOrderViewData1 refers to it too.
                        listener.success(bookOrderViewData);
                    }
                });
    }

    /**
     * Reads the live trip figures (distance run, time spent, rental cost and odometer reading)
     * into a BookOrderRealTimeData.
     */
    public void requestRealTimeInfo(final OnGetDataListener<BookOrderRealTimeData> listener) {
        Observable<BookOrderRealTime> observable = api.getBookOrderRealTime();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BookOrderRealTime>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null,null);
                    }

                    @Override
                    public void onNext(BookOrderRealTime bookOrderRealTime) {

                        if (bookOrderRealTime.getCode() == 0) {
                            BookOrderRealTimeData bookOrderRealTimeData = new BookOrderRealTimeData();
                            bookOrderRealTimeData.mileage = bookOrderRealTime.getPayload().getRunningMileage();
                            bookOrderRealTimeData.minutes = bookOrderRealTime.getPayload().getSpendsTime();
                            bookOrderRealTimeData.price = bookOrderRealTime.getPayload().getRentalCost();
                            bookOrderRealTimeData.vehicleMileage = bookOrderRealTime.getPayload().getVehicleMileage();
                            listener.success(bookOrderRealTimeData);
                        } else {
                            // A non-zero code is reported with both arguments null, the same as a
                            // transport error.
                            listener.fail(null, null);
                        }
                    }
                });
    }



    /**
     * Asks the server to pick up the booked vehicle; on a non-zero code it passes the response to
     * fail so the caller can read its code.
     */
    public void takeVehicle(final OnGetDataListener<EmptyData> listener,String bookingId) {
        Observable<EmptyData> observable = api.bookOrderPickup(bookingId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null,null);
                    }

                    @Override
                    public void onNext(EmptyData data1) {
                        if(data1.getCode() == 0) {
                            listener.success(data1);
                        } else {
                            listener.fail(data1, null);
                        }
                    }
                });
    }

    /**
     * Cancels the booking; any non-zero code is reported with null arguments, so the caller cannot
     * tell it apart from a network error.
     */
    public void requestCancelOrder(final OnGetDataListener<EmptyData> listener, String bookingId) {

        Observable<EmptyData> observable = api.cancelBookVehicleOrder( bookingId);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null,null);
                    }

                    @Override
                    public void onNext(EmptyData data1) {
                        if (data1.getCode() == 0) {
                            listener.success(data1);
                        } else {
                            listener.fail(null, null);
                        }

                    }
                });

    }

    /**
     * Unlocks the vehicle for the order. On code 0, success gets null rather than the response.
     */
    public void unLockVehicle(final OnGetDataListener<EmptyData> listener,String orderId){
        Observable<EmptyData> observable = api.unLockBookBookVehicle(orderId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null,null);
                    }

                    @Override
                    public void onNext(EmptyData emptyData) {
                        if (emptyData.getCode() == 0) {
                            listener.success(null);
                        } else {
                            listener.fail(emptyData, null);
                        }
                    }
                });
    }

    /**
     * Mirrors unLockVehicle with the lock call: success(null) on code 0, and the response is
     * passed to fail otherwise.
     */
    public void lockVehicle(final OnGetDataListener<EmptyData> listener,String orderId){
        Observable<EmptyData> observable = api.lockBookBookVehicle(orderId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null,null);
                    }

                    @Override
                    public void onNext(EmptyData emptyData) {
                        if (emptyData.getCode() == 0) {
                            listener.success(null);
                        } else {
                            listener.fail(emptyData, null);
                        }
                    }
                });
    }
}
