/*
 * Shows the current reservation order card and routes its user actions. View creation builds the
 * holder, view implementation and presenter, and configures the shared ReservationCommandFactory
 * singleton with them. It then requests the card detail, prompts to enable Bluetooth and
 * subscribes to events. BLE distance and payment-success events arrive on RxBus. Order-status and
 * return-branch events arrive on EventBus: a completed booking removes the card, and any other
 * status reloads it. Click callbacks either dispatch numbered commands through the factory or call
 * the presenter. onDestroyView stops the countdown and polling and drops every subscription.
 */
package com.brarolix.currentorder.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.event.RxBus;
import com.prilanex.theme.enu.ReservationOrderStatus;
import com.prilanex.theme.event.BleDistanceEvent;
import com.prilanex.theme.event.PaySuccessBackEvent;
import com.prilanex.theme.event.SelectReturnBranchEvent;
import com.prilanex.theme.setting.AppContext;
import com.prilanex.theme.view.IOrderLayerView;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.event.UpdateOrderStatusEvent;
import com.brarolix.currentorder.presenter.ReservationOrderCardPresenter;
import com.brarolix.currentorder.presenter.command.reservation.ReservationCommandFactory;
import com.brarolix.currentorder.view.IReservationOnClick;
import com.brarolix.currentorder.view.binding.ReservationOrderCardBinding;
import com.brarolix.currentorder.view.holder.ReservationOrderCardHolder;
import com.brarolix.currentorder.view.impl.ReservationOrderCardViewImpl;
import com.brarolix.hkr.commonlibrary.component.FragmentBaseLib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.Subscription;

public class FragmentReservationOrderCard extends FragmentBaseLib implements IReservationOnClick {
    private View mView;

    private ReservationOrderCardHolder mHolder;

    private ReservationOrderCardPresenter mPresenter;

    /**
     * Kept so onDestroyView can unsubscribe; non-null only after initEvent has run.
     */
    private Subscription mBlueToothSubscribe;

    private Subscription mSubscribePaySuccessBack;

    private ReservationOrderCardViewImpl mOrderCardView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(
                R.layout.fragment_reservation_order_card, container, false);

        //标记已经在当前tab子页
        AppContext.isBookOrderCard = true;

        initViews();
        checkBleStatus();
        initEvent();

        return mView;
    }

    private void initViews() {
        mHolder = new ReservationOrderCardHolder();
        new ReservationOrderCardBinding(mView, mHolder).binding();

        // Both casts require the host activity to be a FragmentActivity implementing
        // IOrderLayerView, or a ClassCastException is thrown. This fragment is passed as the click
        // callback.
        mOrderCardView = new ReservationOrderCardViewImpl((FragmentActivity) getContext(), mHolder, (IOrderLayerView) getActivity(), this);

        // The presenter reports results back through the same view implementation, which is also
        // handed to the command factory on the next step.
        mPresenter = new ReservationOrderCardPresenter(getContext(), mOrderCardView);

        //初始化命令中的数据
        ReservationCommandFactory.getInstance().setCommandData((FragmentActivity) getContext(),mPresenter,mOrderCardView);

        /**
         * 请求卡片详细数据
         */
        requestPageDetail();
    }

    /**
     * 检查设备蓝牙开关
     */
    private void checkBleStatus() {
        // getDefaultAdapter returns null on devices without Bluetooth; the null check then skips
        // the prompt.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 蓝牙未开启时，请求开启蓝牙
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // This runs on every view creation while the device's Bluetooth adapter is off.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Uses startActivity rather than startActivityForResult, so whether the user turns
            // Bluetooth on is not read back here.
            startActivity(enableBtIntent);
        }
    }

    private void initEvent() {

        mBlueToothSubscribe = RxBus.getInstance().toObserverable(BleDistanceEvent.class).subscribe(new Observer<BleDistanceEvent>() {

            @Override
            public void onNext(BleDistanceEvent bleDistanceEvent) {
                // A non-zero distance shows the ready-outlet label; exactly zero hides it. For
                // example, distance 5 gives VISIBLE. Each change is also reported to VdsAgent.
                if (bleDistanceEvent.distance != 0) {
                    TextView tvReadyOutlets = mHolder.getTvReadyOutlets();
                    tvReadyOutlets.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) tvReadyOutlets, View.VISIBLE);
                } else {
                    TextView tvReadyOutlets = mHolder.getTvReadyOutlets();
                    tvReadyOutlets.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) tvReadyOutlets, View.GONE);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

        mSubscribePaySuccessBack = RxBus.getInstance().toObserverable(PaySuccessBackEvent.class).subscribe(new Observer<PaySuccessBackEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            // A payment success removes this card from its container.
            @Override
            public void onNext(PaySuccessBackEvent s) {
                // 支付完成后 移除子页面
                mOrderCardView.removeCurrentFragment();
            }
        });

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onOrderUpdateEvent(UpdateOrderStatusEvent event) {

        // Only the BOOK_COMPLETE code removes the card; every other status triggers a fresh detail
        // request.
        if (event.getOrderBookStatus() == ReservationOrderStatus.BOOK_COMPLETE
                .getCode()) {
            // 移除预约订单卡片
            mOrderCardView.removeCurrentFragment();
        } else {
            requestPageDetail();
        }
    }

    /**
     * The order id comes from the view implementation's loaded data, so a detail response must
     * have arrived before this event is handled.
     */
    @Subscribe
    public void onSelectShopEvent(SelectReturnBranchEvent event){
        //执行修改门店接口
        mPresenter.updateShop(mOrderCardView.getData().getOrderId(),event);
    }

    @Override
    public void requestPageDetail() {
        mPresenter.requestReservationOrderDetail();
    }

    @Override
    public void cancelOrderConfirm(String orderId) {
        // The numeric command ids are interpreted by ReservationCommandFactory. That factory only
        // works after initViews has called setCommandData.
        ReservationCommandFactory.getInstance().doCommand(1,orderId);
    }

    @Override
    public void cancelOrder(String orderId) {
        // The Handler binds to the calling thread's looper. The card is removed with the timeout
        // message 2000 ms later, regardless of orderId.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOrderCardView.removeCurrentFragment("订单超时");
            }
        }, 2000);
    }

    @Override
    public void takeCar(String orderId) {
        ReservationCommandFactory.getInstance().doCommand(3,orderId);
    }

    @Override
    public void findCar(String orderId) {
        ReservationCommandFactory.getInstance().doCommand(4,orderId);
    }

    @Override
    public void openDoor(String orderId) {
        ReservationCommandFactory.getInstance().doCommand(5,orderId);
    }

    @Override
    public void lockDoor(String orderId) {
        ReservationCommandFactory.getInstance().doCommand(6,orderId);
    }

    @Override
    public void carFinish(String orderId) {
        ReservationCommandFactory.getInstance().doCommand(7,orderId);
    }

    @Override
    public void payOrder(String orderId, boolean isBookPrePay) {
        Bundle bundle = new Bundle();
        // The keys "orderId" and "isBookPrePay" are what the routed payBookOrderActivity receives.
        bundle.putString("orderId",orderId);
        bundle.putBoolean("isBookPrePay", isBookPrePay);
        Router.build("payBookOrderActivity").with(bundle).go(getContext());
    }

    @Override
    public void refreshCost(String orderId) {
        // Starts presenter polling for cost. stopLoop and onDestroyView end it.
        mPresenter.loopDriverOrderInfo(orderId);
    }

    @Override
    public void refreshCarPosition(String orderId) {
        // Starts presenter polling for the car location, which is ended the same way as cost
        // polling.
        mPresenter.loopCarLocationInto(orderId);
    }

    @Override
    public void refreshBle() {
        mPresenter.startBle();
    }

    @Override
    public void stopLoop() {
        mPresenter.stopLoop();
    }

    @Override
    public void requestDispatchFee(String orderId) {
        mPresenter.dispatchFeeDetail(orderId);
    }

    public ReservationOrderCardViewImpl getOrderCardView() {
        return mOrderCardView;
    }

    /**
     * 网点修改：还车状态下类型为2，否则为1
     */
    public void changeOutLetsForOnClick(String orderId,boolean isDebug) {
        // The type is 2 when the card's status equals the BOOK_RETURN_CAR code and 1 for any other
        // status. A card in the return-car state sends 2.
        mPresenter.showChangeShopInfo(orderId,mOrderCardView.getOrderStatus() == ReservationOrderStatus.BOOK_RETURN_CAR.getCode() ? 2 : 1, isDebug);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown stops the countdown and polling, unregisters from EventBus, then ends both
        // RxBus subscriptions. The null and isUnsubscribed checks keep each unsubscribe from
        // running on a missing or finished subscription.
        mOrderCardView.stopTimeDown();
        mPresenter.stopLoop();
        EventBus.getDefault().unregister(this);

        if (null != mBlueToothSubscribe) {
            if (!mBlueToothSubscribe.isUnsubscribed()) {
                mBlueToothSubscribe.unsubscribe();
            }
        }

        if (null != mSubscribePaySuccessBack){
            if (!mSubscribePaySuccessBack.isUnsubscribed()){
                mSubscribePaySuccessBack.unsubscribe();
            }
        }
    }
}
