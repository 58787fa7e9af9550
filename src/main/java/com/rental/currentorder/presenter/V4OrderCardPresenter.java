/*
 * Drives the current-order card. The constructor wires the inherited network, timer and loop
 * managers to one view and one variable holder, and showOrder then fetches the order with its
 * real-time vehicle data. Requests for shop lists, fragrance control, vehicle search and share
 * permission go through two model objects, each reporting to the view through a listener. The
 * presenter is registered on the EventBus and reacts to return-car, take-car, hide-card and
 * fragrance events. It unregisters when a hide event carries hide set or when unSubscribeRx is
 * called.
 */
package com.rental.currentorder.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.event.CloseFragranceEvent;
import com.rental.currentorder.event.OpenFragranceEvent;
import com.rental.currentorder.event.TakeCarSuccessEvent;
import com.rental.currentorder.event.UpdateOrderStatusEvent;
import com.rental.currentorder.model.OrderInfoModel;
import com.rental.currentorder.model.V4OrderInfoModel;
import com.rental.currentorder.presenter.listener.IntentionReturnBranchListener;
import com.rental.currentorder.presenter.listener.V4CurFragranceDataListener;
import com.rental.currentorder.presenter.listener.V4RealTimeDataListener;
import com.rental.currentorder.presenter.listener.V4SearchVehicleListener;
import com.rental.currentorder.presenter.listener.V4TurnOffFragranceListener;
import com.rental.currentorder.presenter.listener.V4TurnOnFragranceListener;
import com.rental.currentorder.view.data.CurrentRentalOrderViewData;
import com.rental.currentorder.view.data.V4CurrentRentalOrderViewData;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.card.VehicleChangedCallBack;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.HideOrderCardEvent;
import com.rental.theme.event.OrderStatusChangeEvent;
import com.rental.theme.event.RentalOrderPageEvent;
import com.rental.theme.event.UpdateUserGuideHintEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ThreadPoolManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class V4OrderCardPresenter extends CardPresenter implements ICurrentRentalOrderPresenter {

    /**
     * Static, so every presenter instance and any other class see the same last order data, which
     * searchVehicle and getV4ViewData read.
     */
    public static V4CurrentRentalOrderViewData viewData;

    private V4RentalOrderView orderCardView;
    private V4OrderInfoModel v4OrderInfoModel;
    private OrderInfoModel orderInfoModel;

    /**
     * Queues the restart on the thread pool and stops both loops first, so a repeated call does
     * not leave two loops running.
     */
    public void startLoop(){
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                stopLoop();
                loopManager.startBluetoothLoop();
                loopManager.startOrderLoop(V4OrderCardPresenter.this);
            }
        });
    }

    public void stopLoop(){
        loopManager.stopBluetoothLoop();
        loopManager.stopOrderLoop();
    }

    public V4OrderCardPresenter(Context context, V4RentalOrderView orderCardView) {
        super(context);
        // Guarded by isRegistered, so this check and the identical later one register the
        // presenter only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.orderCardView = orderCardView;
        // The network and timer managers built below share this one holder, so it must exist
        // before they are set up.
        varHolder = new CurrentRentalOrderVarHolder();
        v4OrderInfoModel = new V4OrderInfoModel(context);
        orderInfoModel = new OrderInfoModel(context);
        initNetManager();
        initTimeManager();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void initNetManager() {
        netModelManager
                .build(context)
                .view(orderCardView)
                .varHolder(varHolder);
    }

    private void initTimeManager() {
        timeManager.build(orderCardView, varHolder, context);
    }

    /**
     * 显示当前订单
     */
    public void showOrder(CardCallBack cardCallBack, VehicleChangedCallBack vehicleChangedCallBack) {
        orderCardView.showLoading();
        netModelManager.callBack(cardCallBack,vehicleChangedCallBack);
        netModelManager.requestOrderInfoWithRealTime(this);
    }

    /**
     * 支付订单
     */
    public void payOrder(String orderId) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        // The order id is passed under the extra key vehicleModeId.
        intent.putExtra("vehicleModeId",orderId);
        context.startActivity(intent);
    }

    /**
     * 请求订单车辆实时数据
     */
    @Override
    public void requestOrderRealTimeInfo() {
        v4OrderInfoModel.requestRentalOrderRealTime(new V4RealTimeDataListener(orderCardView));
    }

    public void requestShopInfo(String shopId, int cityId, OnGetDataListener<RentalShopInfoData> onGetDataListener) {
        v4OrderInfoModel.requestShopInfo(shopId, cityId, onGetDataListener);
    }

    @Override
    public void requestOrderInUsedVehicleLocation(String vehicleModelId) {
        netModelManager.requestOrderInUsedVehicleLocation(vehicleModelId);
    }

    @Override
    public void unSubscribeRx() {
        loopManager.stopBluetoothLoop();
        // Same stops as stopLoop, plus EventBus unregistration, so the presenter receives no
        // further events after this call.
        loopManager.stopOrderLoop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void cancelTimer() {
        timeManager.cancelTimer();
    }

    @Override
    public void removeHandler() {
        timeManager.removeHandler();
    }

    @Override
    public void startOrderLoop() {
        loopManager.stopOrderLoop();
        loopManager.startOrderLoop(this);
    }

    @Override
    public void controlTimer(V4CurrentRentalOrderViewData viewData) {
        // Only an order in WAIT_RENTAL status runs a countdown: pending handler messages and the
        // old timer are cleared before a fresh one starts. Any other status just cancels the
        // timer.
        if (viewData.getOrderStatus() == RentalOrderStatus.WAIT_RENTAL) {
            timeManager.removeHandler();
            timeManager.cancelTimer();
            timeManager.startTimer(orderCardView, viewData);
        } else {
            timeManager.cancelTimer();
        }
    }

    @Override
    public void controlTimer(CurrentRentalOrderViewData viewData) {

    }

    @Override
    public void saveOrderStatus(V4CurrentRentalOrderViewData viewData) {
        // Only when the order-card flag is set does this store the status code under
        // order_card_status, post it with the start shop as a RentalOrderPageEvent, and cache the
        // start shop in AppContext.
        if (AppContext.isRentalOrderCard) {
            SharePreferencesUtil.put(context, "order_card_status", viewData.getOrderStatus().getCode());
            RentalOrderPageEvent event = new RentalOrderPageEvent();
            event.orderStatus = viewData.getOrderStatus().getCode();
            event.branchInfo = viewData.getStartRentalShopInfo();
            EventBus.getDefault().post(event);
            AppContext.orderBranchInfo = viewData.getStartRentalShopInfo();
        }
    }

    @Override
    public void saveOrderStatus(CurrentRentalOrderViewData viewData) {
        //no need implementation
    }

    @Subscribe
    public void onOrderUpdateEvent(UpdateOrderStatusEvent event) {
        // A return-car update starts a fresh order request through the network manager, which
        // receives this presenter.
        if (event.isUpdate()) {
            netModelManager.requestOrderReturnCar(this);
        }
    }

    @Subscribe
    public void onTakeCarSuccessEvent(TakeCarSuccessEvent event) {
        if (event.isTakeCarSuccess()) {
            netModelManager.requestOrderTakeCar(this);
        }
    }

    @Subscribe
    public void onHideOrderCardEvent(HideOrderCardEvent event) {
        // Every hide event tells listeners to hide the order card and re-enables the user guide
        // hint. Only hide set to true also stops this presenter from receiving events.
        OrderStatusChangeEvent orderStatusChangeEvent = new OrderStatusChangeEvent();
        orderStatusChangeEvent.hideOrderCard = true;
        EventBus.getDefault().post(orderStatusChangeEvent);
        final UpdateUserGuideHintEvent updateUserGuideHintEvent = new UpdateUserGuideHintEvent();
        updateUserGuideHintEvent.setUpdateEnable(true);
        EventBus.getDefault().post(updateUserGuideHintEvent);
        if (event.isHide()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public V4CurrentRentalOrderViewData getV4ViewData() {
        return viewData;
    }


    public void searchVehicle() {
        if (null == orderCardView) {
            return;
        }
        orderCardView.showLoading();
        // With no shared order data or no vehicle id, no search is sent and an empty toast is
        // shown instead.
        if (null == viewData || TextUtils.isEmpty(viewData.getVehicleId())) {
            orderCardView.showToast("");
            return;
        }
        orderInfoModel.searchVehicle(new V4SearchVehicleListener(orderCardView), viewData.getVehicleId());
    }

    /**
     * 获取当前运行中的车厢香薰信息
     */
    public void getCurFragranceInfo(final String orderId) {
        orderCardView.showLoading();
        v4OrderInfoModel.requestCurFragranceInfo(orderId, new V4CurFragranceDataListener(context,orderCardView));
    }

    /**
     * 开启香薰
     */
    @Subscribe
    public void openFragrance(final OpenFragranceEvent openFragranceEvent) {
        // The event carries the order id and the fragrance number and name; the listener reports
        // the outcome to the view.
        orderCardView.showLoading();
        v4OrderInfoModel.requestOpenFragrance(openFragranceEvent.getOrderId(), openFragranceEvent.getCurtFragranceNumber(),
                openFragranceEvent.getCurtFragranceName(), new V4TurnOnFragranceListener(context,orderCardView));
    }

    /**
     * 关闭香薰
     */
    @Subscribe
    public void closeFragrance(final CloseFragranceEvent closeFragranceEvent) {
        orderCardView.showLoading();
        v4OrderInfoModel.requestCloseFragrance(closeFragranceEvent.getOrderId(), new V4TurnOffFragranceListener(context,orderCardView));
    }

    /**
     * 获取可还车的网点列表数据
     */
    public void getAvailableRentalShopList(OnGetDataListener<List<RentalShopData>> onGetDataListener) {
        orderCardView.showLoading();
        // The order's cached city takes priority; if it is empty, the local city is used, which
        // defaults to "1". For example, no order_city_id and no local_city_id gives city 1.
        String cachedCityId = (String) SharePreferencesUtil.get(context, "order_city_id", "");
        if (TextUtils.isEmpty(cachedCityId)) {
            cachedCityId = SharePreferencesUtil.get(context, "local_city_id","1").toString();
        }
        v4OrderInfoModel.requestShopInfoAndParkNumInOrder(onGetDataListener, cachedCityId);
    }

    /**
     * 用户主动交换网点还车网点接口
     */
    public void intentionReturnBranch(TakeAndReturnBranchData.BranchInfo infoBean) {
        orderCardView.showLoading();
        // The order id is read from preferences under orderId and is empty if it was never saved.
        final String orderId = (String) SharePreferencesUtil.get(context, "orderId", "");
        v4OrderInfoModel.intentionReturnBranch(infoBean.getId(), orderId, new IntentionReturnBranchListener(context,orderCardView,infoBean));
    }

    /**
     * 判断能否进行分享车辆
     */
    public void requestShareCarEnable(final OnGetDataListener<Boolean> onGetDataListener) {
        final String orderId = (String) SharePreferencesUtil.get(context, "orderId", "");
        // Wraps the caller's listener. Success passes the value through, failure reaches the
        // caller as fail(null, "") without the original value or message, and complete is not
        // forwarded.
        v4OrderInfoModel.requestShareCarEnable(orderId, new OnGetDataListener<Boolean>() {
            @Override
            public void success(Boolean aBoolean) {
                onGetDataListener.success(aBoolean);
            }

            @Override
            public void fail(Boolean aBoolean, String msg) {
                onGetDataListener.fail(null,"");
            }

            @Override
            public void complete() {
            }
        });

    }

}
