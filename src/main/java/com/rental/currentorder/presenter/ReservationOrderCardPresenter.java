/*
 * Backs the reservation order card. One-shot requests load the order, change the return branch,
 * show branch choices and dispatch fees, and render the results into the card view, while vehicle
 * commands and checks go straight to the model with the caller's listener. Three background jobs
 * are started through the thread pool: a drive-info poll every 60 seconds, a vehicle location poll
 * every 5 seconds that posts location events on EventBus, and the LoopManager bluetooth loop. A
 * shared token, replaced by stopLoop, and the presenter's monitor tie these together, so stopLoop
 * ends whatever is running and cancels jobs still waiting in the pool.
 */
package com.rental.currentorder.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.soltevio.netmodule.bean.order.CarComandkData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.MandatoryReportSwitchData;
import com.soltevio.netmodule.bean.order.VehicleControlRecordData;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.soltevio.netmodule.bean.order.reservation.ReservationDriveInfoData;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.soltevio.netmodule.bean.order.reservation.ReservationRentalShopData;
import com.soltevio.netmodule.bean.order.reservation.ReservationTakeCarData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.ReservationOrderCardModel;
import com.rental.currentorder.view.IReservationOrderCardView;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.event.ShowIntentionReturnBranchEvent;
import com.rental.theme.event.VehicleLocationChangedEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.LoginedUtil;
import com.rental.theme.utils.ThreadPoolManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 预约订单卡片Presenter
 */
public class ReservationOrderCardPresenter {

    private Context mContext;
    private IReservationOrderCardView mCardView;
    /**
     * Owns the bluetooth loop; startBle and stopBle only forward to it.
     */
    private LoopManager mLoopManager;
    /**
     * All network calls go through this model, created from the same context.
     */
    private ReservationOrderCardModel mReservationOrderCardModel;
    /**
     * Only the latest subscription of each loop is held; a pool task ends the one before it
     * subscribes, so stopLoop ends the only one.
     */
    private Subscription mSubscriptionOrderInfo, mSubscriptionCarPosition;

    /**
     * Replaced by stopLoop. A pool task starts its loop only while the token read when the loop was
     * asked for is still the current one, so a loop stopped before its task runs never starts.
     */
    private volatile Object mLoopToken = new Object();

    private static final int DRIVE_LOOP_TIME = 60; //查询驾驶详情间隔（秒）
    private static final int CAR_LOCATION_LOOP_TIME = 5; //监听车辆GPS间隔（秒）

    /**
     * Creates the model and loop manager but starts nothing; polling begins only when a loop
     * method is called.
     */
    public ReservationOrderCardPresenter(Context context, IReservationOrderCardView view) {
        this.mContext = context;
        this.mCardView = view;
        this.mReservationOrderCardModel = new ReservationOrderCardModel(mContext);
        this.mLoopManager = new LoopManager(mContext);
    }

    /**
     * 请求预约订单数据
     */
    public void requestReservationOrderDetail() {
        // Loading shows before the request and hides on both outcomes; requestSuccess tells the
        // view which outcome it got before the data or the error message arrives.
        mCardView.showLoading();
        mReservationOrderCardModel.getReservationOrderDetail(new OnGetDataListener<ReservationOrderCardData.PayloadBean>() {
            @Override
            public void success(ReservationOrderCardData.PayloadBean payloadBean) {
                mCardView.hideLoading();
                mCardView.requestSuccess(true);
                mCardView.successData(payloadBean);
            }

            @Override
            public void fail(ReservationOrderCardData.PayloadBean payloadBean, String message) {
                mCardView.hideLoading();
                mCardView.requestSuccess(false);
                mCardView.errorData(message);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 取消订单前检查弹窗
     */
    public void cancelOrderInfo(String orderId, OnGetDataListener<ReservationCancelOrderInfo.PayloadBean> listener) {
        // Pure pass-through: the caller's listener receives the model's result, and this presenter
        // neither shows loading nor touches the view; the same holds for the other command methods
        // down to reservationCarReport.
        mReservationOrderCardModel.cancelOrderInfo(orderId, listener);
    }

    /**
     * 取消订单
     */
    public void cancelOrderConfirm(String orderId, String remark,
                                   OnGetDataListener<EmptyData> listener) {
        mReservationOrderCardModel.cancelOrderConfirm(orderId, remark, listener);
    }

    /**
     * 提车前检查
     */
    public void takeCarCheck(String orderId, OnGetDataListener<EmptyData> listener) {
        mReservationOrderCardModel.takeCarCheck(orderId, listener);
    }

    /**
     * 预约订单 --- 提车
     */
    public void reservationTakeCar(String orderId, String vin,
                                   OnGetDataListener<ReservationTakeCarData> listener) {
        mReservationOrderCardModel.reservationTakeCar(orderId, vin, listener);
    }

    /**
     * 预约订单 --- 寻车
     */
    public void reservationFindCar(OnGetDataListener<CarComandkData> listener, String orderId) {
        mReservationOrderCardModel.reservationFindCar(listener, orderId);
    }

    /**
     * 预约订单---解关锁接口
     */
    public void requestDoor(OnGetDataListener<CarComandkData.PayloadBean> listener, int operation, String orderId) {
        mReservationOrderCardModel.requestDoor(listener, operation, orderId);
    }

    /**
     * 预约订单状态记录查询接口
     */
    public void requestVehicleContrlRecord(OnGetDataListener<VehicleControlRecordData> listener, String orderId) {
        mReservationOrderCardModel.requestVehicleContrlRecord(listener, orderId);
    }

    /**
     * 预约订单---上传报告接口
     */
    public void reservationCarReport(OnGetDataListener<MandatoryReportSwitchData> listener, String orderId,
                                     int commandType, String picIdFlagJson) {
        mReservationOrderCardModel.reservationCarReport(listener, orderId, commandType, picIdFlagJson);
    }

    /**
     * 循环查询预约订单驾驶详情
     * @param orderId
     */
    public void loopDriverOrderInfo(String orderId) {
        // The token is read on the calling thread, so it reflects the state when the loop was
        // asked for, not when the pool runs the task.
        final Object loopToken = mLoopToken;
        ThreadPoolManager.getInstance()
                .addTask(new Runnable() {
                    @Override
                    public void run() {
                        // Locking on the presenter orders this check and the subscription swap
                        // against stopLoop, which is synchronized on the same object. Either the
                        // task runs first and stopLoop then ends its subscription, or stopLoop
                        // runs first and the token check returns.
                        synchronized (ReservationOrderCardPresenter.this) {
                            if (mLoopToken != loopToken) return;
                            if (mSubscriptionOrderInfo != null) mSubscriptionOrderInfo.unsubscribe();
                            // An initial delay of zero fires the first request at once, then one
                            // request every DRIVE_LOOP_TIME seconds.
                            mSubscriptionOrderInfo = Observable.interval(0, DRIVE_LOOP_TIME, TimeUnit.SECONDS)
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            // Ticks keep coming while logged out or in the
                                            // background but are skipped, so requests resume on
                                            // the next tick once both conditions hold again.
                                            if (LoginedUtil.getLoginStatus(mContext)
                                                    && LifecycleData.isApplicationInForeground()) {
                                                mReservationOrderCardModel.driverOrderInfo(new OnGetDataListener<ReservationDriveInfoData.PayloadBean>() {
                                                    @Override
                                                    public void success(ReservationDriveInfoData.PayloadBean payloadBean) {
                                                        // Only successes reach the view; a failed poll
                                                        // leaves the last drive info shown until a later
                                                        // tick succeeds.
                                                        mCardView.setDriveInfo(payloadBean);
                                                    }

                                                    @Override
                                                    public void fail(ReservationDriveInfoData.PayloadBean payloadBean, String msg) {
                                                    }

                                                    @Override
                                                    public void complete() {
                                                    }
                                                }, orderId);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 循环查询车辆GPS状态
     * @param vin
     */
    public void loopCarLocationInto(String vin) {
        // Same token and lock handling as loopDriverOrderInfo, with a 5-second period and the VIN
        // as the query key.
        final Object loopToken = mLoopToken;
        ThreadPoolManager.getInstance()
                .addTask(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ReservationOrderCardPresenter.this) {
                            if (mLoopToken != loopToken) return;
                            if (mSubscriptionCarPosition != null) mSubscriptionCarPosition.unsubscribe();
                            mSubscriptionCarPosition = Observable.interval(0, CAR_LOCATION_LOOP_TIME, TimeUnit.SECONDS)
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            if (LoginedUtil.getLoginStatus(mContext)
                                                    && LifecycleData.isApplicationInForeground()) {
                                                mReservationOrderCardModel.carLocationInfo(vin, new OnGetDataListener<VehicleLocationData.PayloadEntity>() {
                                                    @Override
                                                    public void success(VehicleLocationData.PayloadEntity payloadData) {
                                                        // Location is posted as a
                                                        // VehicleLocationChangedEvent only while
                                                        // AppContext.isMainCard is false; otherwise the
                                                        // response is dropped, and failures post nothing.
                                                        if (!AppContext.isMainCard) {
                                                            VehicleLocationChangedEvent vlce =
                                                                    new VehicleLocationChangedEvent();
                                                            vlce.setLongtitude(payloadData.getLongitude());
                                                            vlce.setLatitude(payloadData.getLatitude());
                                                            vlce.setDegree(payloadData.getDirection());
                                                            EventBus.getDefault().post(vlce);
                                                        }
                                                    }

                                                    @Override
                                                    public void fail(VehicleLocationData.PayloadEntity data, String errorMessage) {

                                                    }

                                                    @Override
                                                    public void complete() {

                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 开启蓝牙钥匙
     */
    public void startBle() {
        // Guarded like the polls, so a startBle queued before stopLoop never starts the bluetooth
        // loop.
        final Object loopToken = mLoopToken;
        ThreadPoolManager.getInstance()
                .addTask(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ReservationOrderCardPresenter.this) {
                            if (mLoopToken != loopToken) return;
                            mLoopManager.startBluetoothLoop();
                        }
                    }
                });
    }

    /**
     * 关闭蓝牙钥匙
     */
    public void stopBle() {
        // Not token-checked; it stops the loop at once and is also called by stopLoop.
        mLoopManager.stopBluetoothLoop();
    }

    /**
     * 查询订单所在城市列表信息以及停车场个数
     */
    public void requestShopInfoAndParkNumInOrder(OnGetDataListener<List<RentalShopData>> listener) {
        // The order's city id wins; when it is empty, the stored local city id is used, with the
        // default shown here when none is stored.
        String orderCityId = (String) SharePreferencesUtil.get(mContext,"order_city_id","");
        String cityId = TextUtils.isEmpty(orderCityId) ? SharePreferencesUtil.get(mContext, "local_city_id", "1").toString(): orderCityId;
        mReservationOrderCardModel.requestShopInfoAndParkNumInOrder(listener,cityId);
    }

    /**
     * 检查订单车辆关联关系
     */
    public void checkVehicleRelationship(OnGetDataListener<Integer> listener, String  orderId) {
        mReservationOrderCardModel.checkVehicleRelationship(listener,orderId);
    }

    /**
     * 修改还车网点，成功后刷新订单并通知所选网点
     */
    public void updateShop(String orderId, SelectReturnBranchEvent event) {
        // The branch id from the event is sent as the new return branch.
        mReservationOrderCardModel.updateShop(new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData emptyData) {
                // After success the order is reloaded, and an event carrying the selected branch's
                // name, id and coordinates is posted for other listeners; on failure only the
                // error message is shown.
                requestReservationOrderDetail();
                ShowIntentionReturnBranchEvent showIntentionReturnBranchEvent = new ShowIntentionReturnBranchEvent();
                TakeAndReturnBranchData.BranchInfo selectBranchInfo = new TakeAndReturnBranchData.BranchInfo();
                selectBranchInfo.setName(event.getBranchName());
                selectBranchInfo.setId(event.getBranchNameId());
                selectBranchInfo.setLatitude(event.getLatitude());
                selectBranchInfo.setLongitude(event.getLongitude());
                showIntentionReturnBranchEvent.setSelectBranchInfo(selectBranchInfo);
                EventBus.getDefault().post(showIntentionReturnBranchEvent);
            }

            @Override
            public void fail(EmptyData emptyData, String errorMessage) {
                mCardView.errorData(errorMessage);
            }

            @Override
            public void complete() {
            }
        }, orderId, event.getBranchNameId());
    }

    /**
     * 显示更换网点弹窗
     */
    public void showChangeShopInfo(String orderId, int type, boolean isShowLoading) {
        // With isShowLoading false, the view gets changeOutLets(false, null) and no request is
        // made.
        if (!isShowLoading) {
            mCardView.changeOutLets(false, null);
            return;
        }
        mCardView.showLoading();
        mReservationOrderCardModel.requestShopInfo(orderId, type, new OnGetDataListener<ReservationRentalShopData>() {
            @Override
            public void success(ReservationRentalShopData data) {
                mCardView.hideLoading();
                mCardView.changeOutLets(true, data);
            }

            @Override
            public void fail(ReservationRentalShopData reservationRentalShopData, String message) {
                // A failure only hides loading; the view gets no error and no branch list.
                mCardView.hideLoading();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 查询调度费用详情
     */
    public void dispatchFeeDetail(String orderId) {
        mCardView.showLoading();
        mReservationOrderCardModel.dispatchFeeDetail(new OnGetDataListener<DispatchRuleBean>() {
            @Override
            public void success(DispatchRuleBean dispatchRuleBean) {
                // Loading hides on both outcomes; only a success opens the fee dialog, with the
                // payload passed as a list.
                mCardView.hideLoading();
                mCardView.showDispatchFeeDialog((List) dispatchRuleBean.getPayload());
            }

            @Override
            public void fail(DispatchRuleBean dispatchRuleBean, String message) {
                mCardView.hideLoading();
            }

            @Override
            public void complete() {

            }
        }, orderId);
    }

    /**
     * 停止上述循环操作
     */
    public synchronized void stopLoop() {
        // The null and unsubscribed checks let this be called repeatedly or before any loop has
        // started. Loops asked for before this call and not yet started never start.
        mLoopToken = new Object();
        // Runs under the lock the pool tasks take, so no poll is between its token check and its
        // subscribe while the subscriptions are ended here.
        if (mSubscriptionOrderInfo != null && !mSubscriptionOrderInfo.isUnsubscribed()) {
            mSubscriptionOrderInfo.unsubscribe();
        }
        if (mSubscriptionCarPosition != null && !mSubscriptionCarPosition.isUnsubscribed()) {
            mSubscriptionCarPosition.unsubscribe();
        }
        // The bluetooth loop is stopped directly, whether or not startBle's task has run.
        stopBle();
    }
}
