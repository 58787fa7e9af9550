/*
 * Runs the shared-car (carpool) card of the current rental order. Each public method reads the
 * order id from shared preferences, calls the matching ShareCarModel request, and sends the
 * result, or an error toast, to the FragmentShareCarCardImpl view; most requests are wrapped in
 * showLoading/hideLoading. Status polling is started by hasEnableShareCar, openShareCarDrive or
 * grabShareCarDriveOrder. It runs an Rx interval that calls shareCarOrderStatus on each tick,
 * which may trigger shareCarMatch and stops the poll once the switch is off and no passenger
 * remains. cacheShareCarOrderData keeps the last known passenger and route state, so cancelled
 * passengers can be detected and the map redrawn. mLoopToken and the presenter's monitor let
 * stopOrderStatusShareCar cancel a start whose pool task has not subscribed yet.
 */
package com.rental.currentorder.presenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.rentalandsale.GrabShareCarDriveOrderData;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.soltevio.netmodule.bean.rentalandsale.QueryNearCarOrderData;
import com.soltevio.netmodule.bean.rentalandsale.RentalOrderShareCarInfoData;
import com.soltevio.netmodule.bean.rentalandsale.ShareCarMatchOrderData;
import com.soltevio.netmodule.bean.sharecar.MatchingDistanceData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.model.ShareCarModel;
import com.rental.currentorder.view.impl.FragmentShareCarCardImpl;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.error.ServerCode;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ThreadPoolManager;
import com.rental.theme.view.data.PoiData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Apart from the checks inside shareCarOrderStatus, nothing here ends the polling interval, so the
 * owner must call stopOrderStatusShareCar when the card goes away, or ticks keep calling the model
 * and the view.
 */
public class ShareCarCardPresenter {
    private Context mContext;
    private FragmentShareCarCardImpl mShareCarView;
    private ShareCarModel mModel;

    /**
     * Stays null until hasEnableShareCar receives a payload or grabShareCarDriveOrder creates one.
     * copyPropertiess overwrites its fields in place, so the view is handed the same object again
     * and again.
     */
    public GrabShareCarDriveOrderData.PayloadBean cacheShareCarOrderData;

    /**
     * shareCarMatch announces a match list only when the first passenger's carpool id differs from
     * this value, and then stores that id. Starting at "1" means the first real id counts as new
     * unless it is "1" itself.
     */
    private String  carpoolId ="1";

    /**
     * Null before the first poll starts; isOpenOrderStatusShareCar treats null, or an unsubscribed
     * value, as not polling.
     */
    private Subscription mOrderStatusSubscription;

    /**
     * Identifies the most recent polling start; stop clears it. A pool task subscribes only while
     * its token is still the current one.
     */
    private Object mLoopToken;

    /**
     * Filled in by driverCancelCount and read by cancelShareCarOrder. It stays 0 until that query
     * succeeds, so a cancel made before the query never closes the switch.
     */
    private int remainCancelCount;//共享车剩余取消次数

    /**
     * Builds its own ShareCarModel from the context; the view reference is kept for all callbacks.
     */
    public ShareCarCardPresenter(Context context, FragmentShareCarCardImpl shareCarCardImpl) {
        mContext = context;
        mShareCarView = shareCarCardImpl;
        mModel = new ShareCarModel(context);

    }

    /**
     * 查询是否开启顺风车
     */
    public void hasEnableShareCar() {
        mShareCarView.showLoading();
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        mModel.hasEnableShareCar(orderId, new OnGetDataListener<RentalOrderShareCarInfoData>() {
            @Override
            public void success(RentalOrderShareCarInfoData rentalOrderShareCarInfoData) {
                mShareCarView.hideLoading();
                // Only a non-empty payload updates the view, may start polling and becomes the
                // cache; an empty payload leaves any earlier cache as it was.
                if (EmptyUtils.isNotEmpty(rentalOrderShareCarInfoData.getPayload())) {
                    mShareCarView.hasEnableShareCar(rentalOrderShareCarInfoData.getPayload());
                    // Starts polling with no delay only when no live subscription exists, so
                    // repeating this query does not restart an interval that is already running.
                    if (!isOpenOrderStatusShareCar()){
                    startLoopShareCarOrderStatus(0L);
                }
                    if (EmptyUtils.isNotEmpty(rentalOrderShareCarInfoData.getPayload()))
                        cacheShareCarOrderData = rentalOrderShareCarInfoData.getPayload();
                    else
                        cacheShareCarOrderData = new GrabShareCarDriveOrderData.PayloadBean();
                }
            }

            @Override
            public void fail(RentalOrderShareCarInfoData rentalOrderShareCarInfoData, String json) {
                mShareCarView.hideLoading();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 订单循环获取共享车状态数据
     * @param initialDelay
     */
    public void startLoopShareCarOrderStatus(Long initialDelay) {
        // Stopping first clears any older token and subscription, so at most one interval is alive
        // per presenter.
        stopOrderStatusShareCar();
        // A fresh object is compared by identity, so each start is told apart from every earlier
        // one.
        final Object loopToken = new Object();
        synchronized (this) {
            mLoopToken = loopToken;
        }
        // The order id is read once here and captured, so every tick of this interval queries the
        // same id even if the preference changes later.
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {

                // The check and the subscribe run under the same monitor that
                // stopOrderStatusShareCar synchronizes on. A stop therefore lands either before
                // (the token is cleared and this task returns) or after (the subscription exists
                // and gets unsubscribed).
                synchronized (ShareCarCardPresenter.this) {
                // Example: start A, then start B before A's task runs. B's stop nulls the token
                // and B stores its own, so A's task sees a mismatch and returns, and only B
                // subscribes.
                if (mLoopToken != loopToken) return;
                // This also nulls mLoopToken. That does no harm, because the token is only checked
                // before subscribing; the call's real job here is to unsubscribe any interval
                // still alive.
                stopOrderStatusShareCar();
                // The first tick comes after initialDelay seconds, the next ones every
                // MATCH_POLLING_SECOND seconds. With a delay of 2, as after a grab, ticks fall at
                // 2, 2+N, 2+2N seconds. observeOn puts onNext, and the view updates it leads to,
                // on the main thread.
                mOrderStatusSubscription = Observable.interval(initialDelay, AppContext.MATCH_POLLING_SECOND, TimeUnit.SECONDS)//循环开始任务间隔时间
                        .subscribeOn(Schedulers.io())//指定发射在io子线程
                        .observeOn(AndroidSchedulers.mainThread())//指定订阅在Android主线程
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long number) {
                                // Each tick fires a request without waiting for the previous
                                // response, so responses from slow ticks may arrive after later
                                // ones.
                                shareCarOrderStatus(orderId);
                            }
                        });
                }
            }
        });
    }

    /**
     * On success, passengers are compared against the cache first, a match query may follow,
     * polling may stop, and only then is the response copied into the cache. That order is needed
     * so the comparison still sees the previous passengers.
     */
    public void shareCarOrderStatus(String orderId) {
        mModel.startLoopShareCarOrderStatus(orderId, new OnGetDataListener<GrabShareCarDriveOrderData>() {
            @Override
            public void success(GrabShareCarDriveOrderData grabShareCarDriveOrderData) {
                // The order id is read again here for the match query rather than taken from the
                // method parameter.
                String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
                // When the response has passengers, getCancelPassenger compares them with the
                // cache by peOrderId.
                if (EmptyUtils.isNotEmpty(grabShareCarDriveOrderData.getPayload())&&EmptyUtils.isNotEmpty(grabShareCarDriveOrderData.getPayload().getPassenger()))
                    getCancelPassenger(grabShareCarDriveOrderData.getPayload());
                else {
                    // If the response has no passengers but the cache did, every cached passenger
                    // counts as cancelled. Two cached passengers give two notices, and then the
                    // view is redrawn with the new payload.
                    if (EmptyUtils.isNotEmpty(cacheShareCarOrderData)&&EmptyUtils.isNotEmpty(cacheShareCarOrderData.getPassenger())){
                        for (int i=0;i<cacheShareCarOrderData.getPassenger().size();i++ ){
                            new JMessageNotice(mContext,"共享用户已取消订单").show();
                        }
                        mShareCarView.setPassengerInfo(grabShareCarDriveOrderData.getPayload());
                        mShareCarView.drawMap(grabShareCarDriveOrderData.getPayload());

                    }
                }

                // A true matchFlag in the payload triggers one match query per status response.
                if (EmptyUtils.isNotEmpty(grabShareCarDriveOrderData) && EmptyUtils.isNotEmpty(grabShareCarDriveOrderData.getPayload()) && grabShareCarDriveOrderData.getPayload().getMatchFlag())
                    shareCarMatch(orderId);
                //没开启就关闭轮循
                if (!AppContext.HASENABLE_SHARECARDRIVE) {
                    // With the switch off, polling stops when the payload is empty or has no
                    // passengers. While passengers remain it keeps running, so cancels and route
                    // changes still reach the view.
                    if (EmptyUtils.isNotEmpty(grabShareCarDriveOrderData.getPayload())) {
                        if (EmptyUtils.isEmpty(grabShareCarDriveOrderData.getPayload().getPassenger()))//没有共享乘客时停止轮循
                            stopOrderStatusShareCar();
                    } else
                        stopOrderStatusShareCar();
                }
                // The copy is skipped while the cache is null, so the cache is never created here.
                if (EmptyUtils.isNotEmpty(grabShareCarDriveOrderData.getPayload())&&EmptyUtils.isNotEmpty(cacheShareCarOrderData)){
                    copyPropertiess(grabShareCarDriveOrderData.getPayload(),cacheShareCarOrderData);
                }
            }

            @Override
            public void fail(GrabShareCarDriveOrderData grabShareCarDriveOrderData, String json) {
                // A failed status request only shows a toast; the interval keeps running and tries
                // again on the next tick.
                mShareCarView.showToast(ServerCode.CODE_ERROR.getMessage());
            }

            @Override
            public void complete() {

            }
        });
    }

    // 对比缓存的共享乘客，提示已取消的乘客，乘客有变化时刷新界面
    private void getCancelPassenger(GrabShareCarDriveOrderData.PayloadBean payload) {
        List<GrabShareCarDriveOrderData.PayloadBean.PassengerBean> passenger = payload.getPassenger();

        // The map, keyed by peOrderId, gives constant-time lookup of response passengers. If two
        // share an id, the later one wins.
        Map<String,GrabShareCarDriveOrderData.PayloadBean.PassengerBean> temMap = new HashMap<>();
        for (GrabShareCarDriveOrderData.PayloadBean.PassengerBean passengerBean : passenger) {
            temMap.put(passengerBean.getPeOrderId(),passengerBean);
        }

        // With no cache there is nothing to compare against, so no notice is shown and the view is
        // not refreshed.
        if (EmptyUtils.isNotEmpty(cacheShareCarOrderData)){
            // An empty cache list is replaced so the size check and loop below work. Cache 0
            // passengers versus response 1 gives a refresh with no notice.
            if (EmptyUtils.isEmpty(cacheShareCarOrderData.getPassenger()))
                cacheShareCarOrderData.setPassenger(new ArrayList<>());

            // A size change alone forces a refresh, which covers newly added passengers. Each
            // cached id missing from the response adds a notice: cache {A,B} against response
            // {B,C} has equal sizes, A is missing, so one notice and one refresh.
            boolean needRefresh = cacheShareCarOrderData.getPassenger().size() != passenger.size();
            for (GrabShareCarDriveOrderData.PayloadBean.PassengerBean passengerBean : cacheShareCarOrderData.getPassenger()) {
                if (!temMap.containsKey(passengerBean.getPeOrderId())){
                    needRefresh = true;
                    new JMessageNotice(mContext,"共享用户已取消订单").show();
                }
            }
            // Same size with every cached id present means no refresh, even if other fields of
            // those passengers changed.
            if (needRefresh){

                mShareCarView.setPassengerInfo(payload);
                mShareCarView.drawMap(payload);
            }
        }
    }

    /**
     * 循环一次共享车匹配
     * @param orderId
     */
    public void shareCarMatch(String orderId) {
        mModel.startLoopShareCarMatch(orderId, new OnGetDataListener<ShareCarMatchOrderData>() {
            @Override
            public void success(ShareCarMatchOrderData shareCarMatchOrderData) {
                // A match response with no payload leaves both the count and the match list
                // unchanged.
                if (EmptyUtils.isEmpty(shareCarMatchOrderData.getPayload()))
                    return;

                mShareCarView.refreshMatchCount(shareCarMatchOrderData.getPayload().getMatchCount());
                // Only the first passenger's carpool id is compared. While the switch is off,
                // carpoolId is not updated, so the same match is announced on a later poll once
                // the switch is on.
                if (EmptyUtils.isNotEmpty(shareCarMatchOrderData.getPayload().getPassengers()) && EmptyUtils.isNotEmpty(carpoolId)&& !carpoolId.equals(shareCarMatchOrderData.getPayload().getPassengers().get(0).getCarpoolId())){
                    if (AppContext.HASENABLE_SHARECARDRIVE){
                        carpoolId = shareCarMatchOrderData.getPayload().getPassengers().get(0).getCarpoolId();
                        mShareCarView.newMatchShareCarOrder(shareCarMatchOrderData.getPayload().getPassengers());
                    }
                }

            }

            @Override
            public void complete() {

            }

            // Match failures are ignored; the next status tick with matchFlag set will query
            // again.
            @Override
            public void fail(ShareCarMatchOrderData shareCarMatchOrderData, String json) {

            }
        });
    }

    /**
     * 关闭共享车开关
     */
    public void closeShareCarDrive(final boolean isProactiveCancel) {
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        mModel.closeShareCarDrive(orderId, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData emptyData) {
                // Reports the tracking event before updating the switch state.
                mShareCarView.OnClickBurialPoint("1015001071",true);
                mShareCarView.setShareCarStatus(false);
                // A toast is shown only for a user-initiated close; cancelShareCarOrder passes
                // false to close quietly. Polling is not stopped here.
                if (isProactiveCancel)
                    mShareCarView.showToast("关闭成功");


            }

            @Override
            public void fail(EmptyData emptyData, String json) {
                mShareCarView.showToast("关闭失败");
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 开启共享车后就开始轮循获取共享车状态
     * 开启共享车
     */
    public void openShareCarDrive(GrabShareCarDriveOrderData.PayloadBean payload) {
        // An empty payload sends nothing and shows no loading.
        if (EmptyUtils.isEmpty(payload)) return;
        Map<String, Object> map = new HashMap<>();
        // Coordinates are sent as [longitude, latitude], the same order insertPoint and
        // updatePoint use.
        List<Double> point = new ArrayList<>();
        point.add(AppContext.position.getLon());
        point.add(AppContext.position.getLat());
        map.put("currentPos", point);//当前位置

        // The city id is sent as a string and defaults to empty when the preference is missing.
        map.put("cityId", SharePreferencesUtil.get(mContext, "switch_city_id", "").toString());
        map.put("matchDistance", payload.getMatchDistance());
        map.put("wayPoints",payload.getWayPoints());
        map.put("endPoint",payload.getEndPoint());

        final String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        mShareCarView.showLoading();
        mModel.openShareCarDrive(orderId, map, new OnGetDataListener<OpenShareCarDriveData>() {
            @Override
            public void success(OpenShareCarDriveData openShareCarDriveData) {
                mShareCarView.hideLoading();
                // A non-empty payload means the switch opened. An empty one reports event -1 and
                // shows the server's description.
                if (EmptyUtils.isNotEmpty(openShareCarDriveData.getPayload())) {
                    mShareCarView.OnOpenShareClickPoint(1);
                    mShareCarView.setShareCarStatus(true);
                    // If matches come back with the open response, polling stops and the match
                    // list screen opens instead. The list is cast to Serializable for the Bundle,
                    // so the payload list must be serializable.
                    if (EmptyUtils.isNotEmpty(openShareCarDriveData.getPayload().getCarpoolMatches())) { //若开启共享车时就已带有匹配乘客
                        stopOrderStatusShareCar();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("matingList", (Serializable) openShareCarDriveData.getPayload().getCarpoolMatches());
                        Router.build("matchPassengerListActivity").with(mBundle).go(mContext);//跳转抢单界面
                        return;
                    }
                    // Otherwise polling starts at once, unless it is already running.
                    if (!isOpenOrderStatusShareCar())
                        startLoopShareCarOrderStatus(0L);
                } else {
                    mShareCarView.OnOpenShareClickPoint(-1);
                    mShareCarView.showToast(openShareCarDriveData.getDescription());
                }
            }

            @Override
            public void fail(OpenShareCarDriveData openShareCarDriveData, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(json);

            }

            @Override
            public void complete() {

            }
        });
    }


    /**
     * Overwrites nine fields of the cache with the response's values in place; cached fields not
     * set here keep their old values. A null hasEnable falls back to the global switch flag.
     */
    private void copyPropertiess(GrabShareCarDriveOrderData.PayloadBean payloadBean , GrabShareCarDriveOrderData.PayloadBean cachePayloadBean) {
        cachePayloadBean.setHasEnable(payloadBean.getHasEnable()==null? AppContext.HASENABLE_SHARECARDRIVE:payloadBean.getHasEnable());
        cachePayloadBean.setPassenger(payloadBean.getPassenger());
        cachePayloadBean.setMatchFlag(payloadBean.getMatchFlag());
        cachePayloadBean.setRoute(payloadBean.getRoute());
        cachePayloadBean.setSortRoute(payloadBean.getSortRoute());
        cachePayloadBean.setEductionAmount(payloadBean.getEductionAmount());
        cachePayloadBean.setSharedCarpoolSwitch(payloadBean.getSharedCarpoolSwitch());
        cachePayloadBean.setStatusPollingSecond(payloadBean.getStatusPollingSecond());
        cachePayloadBean.setMatchPollingSecond(payloadBean.getMatchPollingSecond());
    }

    public Boolean isOpenOrderStatusShareCar() {
        // True only for a subscription that exists and has not been unsubscribed.
        return null == mOrderStatusSubscription ? false : !mOrderStatusSubscription.isUnsubscribed();
    }

    /**
     * 停止轮循
     */
    public synchronized void stopOrderStatusShareCar() {
        // Clearing the token makes any pool task that has not subscribed yet return without
        // subscribing.
        mLoopToken = null;
        if (null != mOrderStatusSubscription && !mOrderStatusSubscription.isUnsubscribed())
            mOrderStatusSubscription.unsubscribe();
    }


    /**
     * 乘客取消拼单
     * @param peOrderId  共享乘客订单号
     */
    public void cancelShareCarOrder(String peOrderId) {
        mShareCarView.showLoading();
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");

        mModel.cancelShareCarOrder(orderId, peOrderId, new OnGetDataListener<GrabShareCarDriveOrderData>() {
            @Override
            public void success(GrabShareCarDriveOrderData grabShareCarDriveOrderData) {
                mShareCarView.hideLoading();
                // Success here needs a CODE_SUCCESS code in the body; any other code shows the
                // server's description, and the cache is left unchanged.
                if (ServerCode.get(grabShareCarDriveOrderData.getCode()) == ServerCode.CODE_SUCCESS) {
                    mShareCarView.drawMap(grabShareCarDriveOrderData.getPayload());
                    mShareCarView.setPassengerInfo(grabShareCarDriveOrderData.getPayload());

                    // The cache is updated after the view is redrawn from the response, so later
                    // status polls compare against the post-cancel passengers.
                    copyPropertiess(grabShareCarDriveOrderData.getPayload(),cacheShareCarOrderData);
                    // remainCancelCount is the count fetched by driverCancelCount before this
                    // cancel. A value of 1 means this cancel used the last one, so the switch is
                    // closed with no toast; a count of 1 leads to closeShareCarDrive(false).
                    if (remainCancelCount==1){//判断剩余取消次数 如果剩余0次直接关闭共享车
                        closeShareCarDrive(false);
                    }
                } else
                    mShareCarView.showToast(grabShareCarDriveOrderData.getDescription());

            }

            @Override
            public void fail(GrabShareCarDriveOrderData grabShareCarDriveOrderData, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(ServerCode.CODE_ERROR.getMessage());
            }

            @Override
            public void complete() {

            }
        });

    }

    /**
     * 乘客上车
     * @param peOrderId  共享乘客订单号
     */
    public void onPersonShareCarOrder(String peOrderId) {
        mShareCarView.showLoading();
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        mModel.onPersonShareCarOrder(orderId, peOrderId, new OnGetDataListener<GrabShareCarDriveOrderData>() {
            @Override
            public void success(GrabShareCarDriveOrderData grabShareCarDriveOrderData) {
                mShareCarView.hideLoading();
                // The response body is not used. The first sorted route point is removed locally
                // instead: a route of [pickup, drop-off] becomes [drop-off]. Each success removes
                // one point.
                if (EmptyUtils.isNotEmpty(cacheShareCarOrderData.getSortRoute())){//本地移除首个路线点后刷新
                    cacheShareCarOrderData.getSortRoute().remove(0);
                    mShareCarView.drawMap(cacheShareCarOrderData);
                    mShareCarView.setPassengerInfo(cacheShareCarOrderData);
                }
            }


            @Override
            public void fail(GrabShareCarDriveOrderData grabShareCarDriveOrderData, String code) {
                mShareCarView.hideLoading();
                // One specific code string gets the get-on failure toast; every other failure
                // shows the generic error message.
                if (code.equals("304015")){
                    mShareCarView.showToast("上车失败");
                }else
                    mShareCarView.showToast(ServerCode.CODE_ERROR.getMessage());
            }


            @Override
            public void complete() {
            }
        });
    }


    /**
     * 用户"下车"
     *
     * @param peOrderId  共享乘客订单号
     */
    public void downPersonShareCarOrder(String peOrderId) {
        mShareCarView.showLoading();
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        mModel.downPersonShareCarOrder(orderId, peOrderId, new OnGetDataListener<GrabShareCarDriveOrderData>() {
            @Override
            public void success(GrabShareCarDriveOrderData grabShareCarDriveOrderData) {
                mShareCarView.hideLoading();

                // The response is merged only when both it and the cache exist. The view is then
                // redrawn from the cache either way.
                if (EmptyUtils.isNotEmpty(grabShareCarDriveOrderData.getPayload())&&EmptyUtils.isNotEmpty(cacheShareCarOrderData))
                    copyPropertiess(grabShareCarDriveOrderData.getPayload(),cacheShareCarOrderData);
                mShareCarView.drawMap(cacheShareCarOrderData);
                mShareCarView.setPassengerInfo(cacheShareCarOrderData);
                // The savings dialog is built from the cache, so it shows the values just merged
                // from the get-off response.
                if (EmptyUtils.isNotEmpty(cacheShareCarOrderData))//下车成功后展示节省费用弹窗
                    mShareCarView.showSaveMoneyDialog(cacheShareCarOrderData);
            }

            @Override
            public void fail(GrabShareCarDriveOrderData grabShareCarDriveOrderData, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(ServerCode.CODE_ERROR.getMessage());
            }

            @Override
            public void complete() {

            }
        });

    }


    /**
     * 检查附近是否有拼单乘客
     */
    public void queryNearCarOrder() {
        mShareCarView.showLoading();
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        mModel.queryNearCarOrder(orderId, new OnGetDataListener<QueryNearCarOrderData>() {
            @Override
            public void success(QueryNearCarOrderData nearCarOrderData) {
                mShareCarView.hideLoading();
                // Polling stops before the list screen opens, whatever the payload holds. The list
                // goes under "matingList", the same key openShareCarDrive uses.
                stopOrderStatusShareCar();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("matingList", (Serializable) nearCarOrderData.getPayload());
                Router.build("matchPassengerListActivity").with(mBundle).go(mContext);//跳转抢单界面
            }

            @Override
            public void fail(QueryNearCarOrderData nearCarOrderData, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(json);
            }

            @Override
            public void complete() {

            }
        });
    }




    /**
     * 用户抢单
     *
     * @param matchCode
     */
    public void grabShareCarDriveOrder(List<Long> matchCode) {
        mShareCarView.showLoading();
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        mModel.grabShareCarDriveOrder(orderId, matchCode, new OnGetDataListener<GrabShareCarDriveOrderData>() {
            @Override
            public void success(GrabShareCarDriveOrderData grabShareCarDriveOrderData) {
                mShareCarView.hideLoading();
                if (EmptyUtils.isNotEmpty(grabShareCarDriveOrderData.getPayload())) {
                    // Creating the cache when it is absent gives later status polls a baseline to
                    // detect cancellations against.
                    if (null == cacheShareCarOrderData)
                        cacheShareCarOrderData = new GrabShareCarDriveOrderData.PayloadBean();
                    copyPropertiess(grabShareCarDriveOrderData.getPayload(),cacheShareCarOrderData);
                    mShareCarView.drawMap(cacheShareCarOrderData);
                    mShareCarView.setPassengerInfo(cacheShareCarOrderData);
                }else
                    mShareCarView.showToast("抢单失败");
                // Polling restarts with a two-second delay after any successful response, even one
                // with an empty payload, unless it is already running; a failed grab never starts
                // polling.
                if (!isOpenOrderStatusShareCar())
                    startLoopShareCarOrderStatus(2L);//抢单后延迟2s开始轮询
            }

            @Override
            public void fail(GrabShareCarDriveOrderData drivingBehaviorEntiy, String json) {
                mShareCarView.hideLoading();
                if (EmptyUtils.isNotEmpty(json))
                    mShareCarView.showToast(json);
                else
                    mShareCarView.showToast("抢单失败");
            }


            @Override
            public void complete() {
            }
        });
    }


    /**
     * 新增路线途经点
     *
     * @param tvCurrentPointAddress
     * @param currentPoiItem
     */
    public void insertPoint(PoiData poiItem, TextView tvCurrentPointAddress, int currentPoiItem) {
        mShareCarView.showLoading();
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        Map<String, Object> params = new HashMap<>();
        params.put("poiName", poiItem.getName());
        List<Double> poi = new ArrayList<>();
        poi.add(poiItem.getLng());
        poi.add(poiItem.getLat());
        params.put("poi", poi);
        // currentPoiItem 100 is the only value that sends poiType 2; any other index sends 1.
        params.put("poiType", currentPoiItem == 100 ? 2 : 1);//起始-1 途经点-2
        mModel.insertPoint(orderId, params, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData replenishPointData) {
                mShareCarView.hideLoading();
                // A body code of 0 is treated as success; the view then applies the new point to
                // the given TextView.
                if (replenishPointData.getCode() == 0)
                    mShareCarView.updatePoint(currentPoiItem, poiItem, tvCurrentPointAddress);
                 else
                    mShareCarView.showToast(replenishPointData.getDescription());
            }


            @Override
            public void fail(EmptyData drivingBehaviorEntiy, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(json);
            }

            @Override
            public void complete() {

            }
        });
    }


    /**
     * 修改途经点
     *
     * @param tvCurrentPointAddress
     * @param currentPoiItem
     */
    public void updatePoint(PoiData poiItem, TextView tvCurrentPointAddress, int currentPoiItem) {
        mShareCarView.showLoading();
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        Map<String, Object> params = new HashMap<>();
        params.put("poiName", poiItem.getName());
        List<Double> poi = new ArrayList<>();
        poi.add(poiItem.getLng());
        poi.add(poiItem.getLat());
        params.put("poi", poi);
        // The old name is read from the TextView now, before the view replaces it on success.
        params.put("oldPoiName", tvCurrentPointAddress.getText().toString());//修改前的名字
        params.put("poiType", currentPoiItem == 100 ? 2 : 1);//起始-1 途经点-2
        mModel.updatePoint(orderId, params, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData replenishPointData) {
                mShareCarView.hideLoading();
                if (replenishPointData.getCode() == 0)
                    mShareCarView.updatePoint(currentPoiItem, poiItem, tvCurrentPointAddress);
                 else
                    mShareCarView.showToast(replenishPointData.getDescription());
            }


            @Override
            public void fail(EmptyData drivingBehaviorEntiy, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(json);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 删除点
     * 起始点是第一个坐标
     *
     * @param itemViewIndex
     */
    public void deletePoint(LinearLayout llCenterAddress, int itemViewIndex) {
        mShareCarView.showLoading();
        // itemViewIndex must be a child index of llCenterAddress whose view contains
        // R.id.tvPointAddress. Only the displayed name identifies the point in the request.
        TextView tvPointAddress = llCenterAddress.getChildAt(itemViewIndex).findViewById(R.id.tvPointAddress);
        Map<String, Object> params = new HashMap<>();
        params.put("poiName", tvPointAddress.getText().toString());
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        mModel.deletePoint(orderId, params, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData nullData) {
                mShareCarView.hideLoading();
                // On code 0 the view removes the same child index; any other code leaves the
                // layout untouched.
                if (nullData.getCode() == 0)
                    mShareCarView.deletePoint(itemViewIndex, llCenterAddress);
                else
                    mShareCarView.showToast(nullData.getDescription());

            }


            @Override
            public void fail(EmptyData nullData, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(json);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 查询匹配距离配置
     */
    public void getMatchingDistanceConfig() {
        mShareCarView.showLoading();
        mModel.matchingDistanceConfig(new OnGetDataListener<MatchingDistanceData>() {
            @Override
            public void success(MatchingDistanceData matchingDistanceData) {
                mShareCarView.hideLoading();
                // An empty payload is reported through the server's description instead of
                // updating the config.
                if (EmptyUtils.isNotEmpty(matchingDistanceData.getPayload()))
                    mShareCarView.matchingDistanceConfig(matchingDistanceData.getPayload());
                else
                    mShareCarView.showToast(matchingDistanceData.getDescription());

            }

            @Override
            public void fail(MatchingDistanceData matchingDistanceData, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(json);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 修改推荐距离
     *
     * @param distance
     */
    public void updateMatchingDistanceConfig(final String distance) {
        String orderId = (String) SharePreferencesUtil.get(mContext, "orderId", "");
        Map<String, Object> params = new HashMap<>();
        // The distance is sent as the string the caller passed, without parsing or range checks.
        params.put("distance", distance);

        mShareCarView.showLoading();
        mModel.updateMatchingDistanceConfig(orderId, params, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData emptyData) {
                mShareCarView.hideLoading();
                // The view is refreshed with the requested distance, not a value from the
                // response.
                mShareCarView.refreshDistance(distance);
            }

            @Override
            public void fail(EmptyData emptyData, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(json);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 查询剩余共享车取消次数
     */
    public void driverCancelCount(final ConfirmDialog cancelOrderDialog) {
        mShareCarView.showLoading();
        mModel.driverCancelCount(new OnGetDataListener<ShareCarCancelData.PayloadBean>() {
            @Override
            public void success(ShareCarCancelData.PayloadBean payloadBean) {
                mShareCarView.hideLoading();

                // The count is stored before the dialog opens, so a cancel confirmed from that
                // dialog sees it; cancelShareCarOrder depends on this query having run first.
                remainCancelCount = payloadBean.getCancelTimes();
                mShareCarView.showCancelConfirmDialog(payloadBean,cancelOrderDialog);
            }

            @Override
            public void fail(ShareCarCancelData.PayloadBean payloadBean, String json) {
                mShareCarView.hideLoading();
                mShareCarView.showToast(json);
            }

            @Override
            public void complete() {

            }
        });
    }

}
