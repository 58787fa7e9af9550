/*
 * Drives a ride-share map screen through two polling phases. It first polls the model for the
 * match result of a carpool request, and once a result carries a matched passenger record it stops
 * that loop and polls the matched order's status instead. Each loop is an RxJava interval
 * subscription, created from a ThreadPoolManager task inside a block synchronized on the
 * presenter, the same monitor the two stop methods take. Ticks are delivered on the Android main
 * thread and results go to the view. Refresh, cancel and order-detail requests can restart a loop
 * or finish the activity, depending on the server code or order status.
 */
package com.brarolix.hkr.presenter;

import android.app.Activity;

import com.soltevio.netmodule.bean.order.EmptyIntegerData;
import com.soltevio.netmodule.bean.sharecar.MatchPassengerData;
import com.soltevio.netmodule.bean.sharecar.ShareCarCancelData;
import com.soltevio.netmodule.bean.sharecar.TakeCarResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.model.TakeCarResultModel;
import com.brarolix.hkr.view.IShareCarMapView;
import com.brarolix.hkr.view.impl.ShareCarMapView;
import com.rental.personal.code.ServerCode;
import com.rental.theme.event.RefreshShareListEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ThreadPoolManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds at most one subscription per loop; starting a loop replaces the previous one of the same
 * kind after unsubscribing it.
 */
public class ShareCarMapPresenter {
    private Activity mContext;
    private IShareCarMapView mView;
    /**
     * Performs every network request here and reports back through OnGetDataListener callbacks,
     * whose complete() is left empty throughout.
     */
    private TakeCarResultModel mModel;

    /**
     * 轮询出结果任务
     */
    private Subscription mLoopTakeResult;

    /**
     * 轮询订单状态任务
     */
    private Subscription mLoopOrderStatus;

    public ShareCarMapPresenter(Activity context, IShareCarMapView view) {
        this.mContext = context;
        this.mView = view;
        // The model gets the activity itself as its context, so it lives as long as this
        // presenter.
        mModel = new TakeCarResultModel(mContext);
    }

    /**
     * 轮询拼车结果
     */
    public void startLoopTakeCarResult(final String carpoolId) {
        //关闭任务
        stopLoopTakeCarResult();

        //在线程池中启动轮询
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Locks the same monitor as the synchronized stop methods, so a stop call cannot
                // run between unsubscribing the old loop and storing the new one.
                synchronized (ShareCarMapPresenter.this) {
                // Stopped again inside the task because another start may have stored a newer
                // subscription after the outer stop call and before this task ran.
                stopLoopTakeCarResult();
                // Emits 0 at once, then 1, 2, 3 and so on every MATCH_POLLING_SECOND seconds; each
                // tick issues one loopTakeCarResult request for the same carpoolId.
                mLoopTakeResult = Observable.interval(0, AppContext.MATCH_POLLING_SECOND, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(final Long aLong) {
                                // The tick number is captured as final so the listener can tell
                                // whether this response belongs to the first request.
                                mModel.loopTakeCarResult(carpoolId, new OnGetDataListener<TakeCarResultData.PayloadBean>() {
                                    @Override
                                    public void success(TakeCarResultData.PayloadBean result) {
                                        //首次结果返回时初始化视图
                                        if (aLong == 0) {
                                            // Only the response to tick 0 initializes the views;
                                            // if that first request fails, later successful ticks
                                            // never call orderMatchInitViews for this loop.
                                            mView.orderMatchInitViews(result);
                                        }
                                        //当匹配成功时
                                        if (EmptyUtils.isNotEmpty(result.getMatchPassengerVO())) {
                                            //匹配完成时改变状态
                                            mView.orderMatchSuccess(result.getMatchPassengerVO());
                                            //关闭查询线程
                                            stopLoopTakeCarResult();
                                            //开始查询订单信息
                                            startLoopShareCarOrderStatus(result.getMatchPassengerVO().getPeOrderId());
                                        }
                                    }

                                    @Override
                                    public void fail(TakeCarResultData.PayloadBean result, String msg) {
                                        // A failed tick only shows the message; the interval keeps
                                        // running and the next tick tries again.
                                        mView.showError(msg);
                                    }

                                    @Override
                                    public void complete() {

                                    }
                                });
                            }
                        });
                }
            }
        });
    }

    /**
     * 轮询拼车中订单状态
     */
    public void startLoopShareCarOrderStatus(final String peOrderId) {
        //关闭任务
        stopLoopOrderStatus();
        //启动任务
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                synchronized (ShareCarMapPresenter.this) {
                stopLoopOrderStatus();
                // Same pattern as the match loop, ticking every STATUS_POLLING_SECOND seconds; it
                // has no stop condition of its own and runs until stopLoopOrderStatus is called,
                // directly or by a later start.
                mLoopOrderStatus = Observable.interval(0, AppContext.STATUS_POLLING_SECOND, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long aLong) {
                                mModel.loopShareCarOrderStatus(peOrderId, new OnGetDataListener<MatchPassengerData>() {
                                    @Override
                                    public void success(MatchPassengerData result) {
                                        // Every status response is passed to the view unfiltered;
                                        // deciding what the status means is left to
                                        // setTakeCarStatus.
                                        mView.setTakeCarStatus(result);
                                    }

                                    @Override
                                    public void fail(MatchPassengerData result, String msg) {
                                        mView.showError(msg);
                                    }

                                    @Override
                                    public void complete() {

                                    }
                                });
                            }
                        });
                }
            }
        });
    }

    /**
     * 刷新拼车请求
     */
    public void refreshTakeCar(final String carpoolId) {
        mModel.refreshTakeCar(carpoolId, new OnGetDataListener<EmptyIntegerData>() {
            @Override
            public void success(EmptyIntegerData result) {
                // Success is decided by the server code, not by the callback; a successful
                // transport with any other code still shows the description and closes the page.
                if (result.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                    //再次启动轮询拼车结果任务
                    startLoopTakeCarResult(carpoolId);
                } else {
                    //关闭拼车页
                    mView.showError(result.getDescription());
                    // Finishing follows showError, so the message is raised before the activity
                    // closes.
                    mContext.finish();
                }
            }

            @Override
            public void fail(EmptyIntegerData result, String msg) {
                mView.showError(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 取消尚未拼成的订单
     */
    public void cancelNotSpellCar(final String carpoolId) {
        mModel.cancelNotSpellCar(carpoolId, new OnGetDataListener<EmptyIntegerData>() {
            @Override
            public void success(EmptyIntegerData result) {
                // Three outcomes: code 0 closes the page, 304016 restarts the match loop for the
                // same carpoolId, and any other code only shows the description and leaves both
                // loops as they are.
                if (result.getCode() == 0) {
                    //确认取消，关闭当前页
                    mContext.finish();
                } else if (result.getCode() == 304016) {
                    //无法取消，重新启动轮询拼车结果任务
                    startLoopTakeCarResult(carpoolId);
                } else {
                    mView.showError(result.getDescription());
                }
            }

            @Override
            public void fail(EmptyIntegerData result, String msg) {
                mView.showError(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 已匹配成功后的取消订单
     */
    public void cancelSpellCar(final String carpoolId, final int fromType) {
        // Static flag on ShareCarMapView, set before the request goes out; it stays true after a
        // successful cancel and is reset to false on both failure paths below.
        ShareCarMapView.isOnClickMatchSuccessCancel = true;
        mModel.cancelSpellCar(carpoolId, new OnGetDataListener<EmptyIntegerData>() {
            @Override
            public void success(EmptyIntegerData result) {
                if (result.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
                    //fromType为2时发送event数据
                    if (fromType == 2) {
                        RefreshShareListEvent event = new RefreshShareListEvent();
                        EventBus.getDefault().post(event);
                    }
                    // Guards against calling finish on an activity that is already finishing.
                    if (!mContext.isFinishing()) {
                        //关闭当前页
                        mContext.finish();
                    }
                } else {
                    mView.showError(result.getDescription());
                    //取消未成功，重置取消点击标记
                    ShareCarMapView.isOnClickMatchSuccessCancel = false;
                }
            }

            @Override
            public void fail(EmptyIntegerData result, String msg) {
                mView.showError(msg);
                //取消未成功，重置取消点击标记
                ShareCarMapView.isOnClickMatchSuccessCancel = false;
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 界面恢复时查询订单详情
     */
    public void carOrderDetail(final String orderId) {
        mModel.carOrderDetail(orderId, new OnGetDataListener<MatchPassengerData>() {
            @Override
            public void success(MatchPassengerData result) {
                //根据订单状态显示不同的视图
                if (result.getStatus() == 4 || result.getStatus() == 6) {
                    //显示取消视图
                    mView.orderCancel(result);
                } else if (result.getStatus() == 5) {
                    //订单完成
                    mView.orderFinish(result);
                } else {//其他状态均可显示行程中状态
                    //隐藏匹配视图
                    mView.orderMatchSuccess(result);
                    //设置司机点，起终点和路网
                    mView.setMapElementFormDetail(result);
                    //开始订单状态查询
                    startLoopShareCarOrderStatus(result.getPeOrderId());
                }
            }

            @Override
            public void fail(MatchPassengerData result, String msg) {
                mView.showError(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 查询取消次数
     */
    public void checkCancelCount() {
        // Every showLoading here is matched by hideLoading in both success and fail, since
        // complete() does nothing.
        mView.showLoading();
        mModel.cancelCount(new OnGetDataListener<ShareCarCancelData.PayloadBean>() {
            @Override
            public void success(ShareCarCancelData.PayloadBean result) {
                mView.hideLoading();
                mView.showCancelCountDialog(result);
            }

            @Override
            public void fail(ShareCarCancelData.PayloadBean result, String msg) {
                mView.hideLoading();
                mView.showError(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 停止轮询拼车结果
     */
    public synchronized void stopLoopTakeCarResult() {
        // The null check covers a stop before any loop has started, and the isUnsubscribed check
        // turns repeated stops into no-ops.
        if (mLoopTakeResult != null && !mLoopTakeResult.isUnsubscribed()) {
            mLoopTakeResult.unsubscribe();
        }
    }

    /**
     * 停止轮询订单状态
     */
    public synchronized void stopLoopOrderStatus() {
        if (mLoopOrderStatus != null && !mLoopOrderStatus.isUnsubscribed()) {
            mLoopOrderStatus.unsubscribe();
        }
    }

}
