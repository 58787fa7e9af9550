/*
 * Shows a reservation order card and routes its button callbacks: numbered commands go to the
 * shared ReservationCommandFactory, polling and shop changes go to the presenter, and payment goes
 * through the router. Creating the view builds the holder, binding, view and presenter, hands the
 * presenter and view to the factory singleton, and requests the order detail. It then prompts to
 * enable Bluetooth and registers on EventBus. EventBus events then either remove the card or
 * request the detail again. Destroying the view stops the countdown and polling, unregisters from
 * EventBus and unregisters the lock and unlock commands.
 */
package com.rental.currentorder.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.rental.commonlib.component.FragmentBaseLib;
import com.rental.currentorder.R;
import com.rental.currentorder.event.UpdateOrderStatusEvent;
import com.rental.currentorder.presenter.ReservationOrderCardPresenter;
import com.rental.currentorder.presenter.command.reservation.ReservationCommandFactory;
import com.rental.currentorder.presenter.command.reservation.ReservationLockCarCommand;
import com.rental.currentorder.presenter.command.reservation.ReservationUnLockCarCommand;
import com.rental.currentorder.view.IReservationOnClick;
import com.rental.currentorder.view.binding.ReservationOrderCardBinding;
import com.rental.currentorder.view.holder.ReservationOrderCardHolder;
import com.rental.currentorder.view.impl.ReservationOrderCardViewImpl;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.event.BleDistanceEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.IOrderLayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentReservationOrderCard extends FragmentBaseLib implements IReservationOnClick {

    private View mView;
    private ReservationOrderCardViewImpl mOrderCardView;
    private ReservationOrderCardPresenter mPresenter;
    private ReservationOrderCardHolder mHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_reservation_order_card, container, false);
        // Global flag marking the reservation card as showing; this class never resets it.
        AppContext.isBookOrderCard = true;
        initViews();
        checkBleStatus();
        initEvent();
        return mView;
    }



    /**
     * The holder is bound before the view implementation uses it, and the factory gets the
     * presenter before requestPageDetail starts work.
     */
    private void initViews() {
        mHolder = new ReservationOrderCardHolder();
        ReservationOrderCardBinding mReservationOrderCardBinding = new ReservationOrderCardBinding
                (mView,mHolder);
        mReservationOrderCardBinding.binding();

        mOrderCardView = new ReservationOrderCardViewImpl((FragmentActivity) getContext(),mHolder,
                (IOrderLayerView) getActivity(),this);
        mPresenter = new ReservationOrderCardPresenter(getContext(),mOrderCardView);
        // The factory is a singleton, so each new card view replaces the presenter and view that
        // commands act on.
        ReservationCommandFactory.getInstance().setCommandData((FragmentActivity) getContext(),
                mPresenter,mOrderCardView);
        requestPageDetail();
    }

    /**
     * 检查蓝牙状态
     */
    private void checkBleStatus() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, so no prompt is shown; the intent is
        // the standard enable request, started without waiting for a result.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()){
            Intent mIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            startActivity(mIntent);
        }
    }


    /**
     * 初始化事件
     */
    private void initEvent() {
        // The check stops a second registration if initEvent runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 相应支付成功
     * @param event
     */
    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event) {
       mOrderCardView.removeCurrentFragment();
    }

    /**
     * 根据蓝牙距离显示或隐藏网点提示
     */
    @Subscribe
    public void bleDistanceEvent(BleDistanceEvent event) {
        // A distance of zero hides the outlet hint; any other value, negative included, shows it.
        if (event.distance != 0) {
            mHolder.getTvReadyOutlets().setVisibility(View.VISIBLE);
        } else {
            mHolder.getTvReadyOutlets().setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onOrderUpdateEvent(UpdateOrderStatusEvent event) {
        // A completed booking removes the card; any other status fetches the order detail again.
        if (event.getOrderBookStatus() == ReservationOrderStatus.BOOK_COMPLETE.getCode()) {
            mOrderCardView.removeCurrentFragment();
        }else {
            requestPageDetail();
        }
    }

    @Subscribe
    public void onSelectShopEvent(SelectReturnBranchEvent event) {
        // Sends the currently shown order's id together with the chosen branch event to the
        // presenter.
        mPresenter.updateShop(mOrderCardView.getData().getOrderId(),event);
    }

    @Override
    public void requestPageDetail() {
        mPresenter.requestReservationOrderDetail();
    }

    /**
     * Command codes used here: 1 cancels, 3 takes the car, 4 finds it, 5 opens the door, 6 locks
     * it, 7 finishes; the factory maps each number to its command.
     */
    @Override
    public void cancelOrderConfirm(String orderId) {
        //取消订单
        ReservationCommandFactory.getInstance().doCommand(1,orderId);
    }

    /**
     * The order id is ignored; the card is removed with a fixed message after a 2000 ms delay,
     * posted on the calling thread's looper.
     */
    @Override
    public void cancelOrder(String orderId) {
        // 倒计时时间到取消订单
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                mOrderCardView.removeCurrentFragment("\u8ba2\u5355\u8d85\u65f6");
            }
        }, 2000);
    }

    @Override
    public void takeCar(String orderId) {
        // 点击取车
        ReservationCommandFactory.getInstance().doCommand(3,orderId);
    }

    @Override
    public void findCar(String orderId) {
        //找车
        ReservationCommandFactory.getInstance().doCommand(4,orderId);
    }

    @Override
    public void openDoor(String orderId) {
        //开门
        ReservationCommandFactory.getInstance().doCommand(5,orderId);
    }

    @Override
    public void lockDoor(String orderId) {
        //锁门
        ReservationCommandFactory.getInstance().doCommand(6,orderId);
    }

    @Override
    public void carFinish(String orderId) {
        ReservationCommandFactory.getInstance().doCommand(7,orderId);
    }

    @Override
    public void payOrder(String orderId,boolean isBookPrePay) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId",orderId);
        bundle.putBoolean("isBookPrePay",isBookPrePay);
        Router.build("payBookOrderActivity").with(bundle).go(getContext());
    }

    @Override
    public void refreshCost(String orderId) {
        // 定时器刷新费用
        mPresenter.loopDriverOrderInfo(orderId);
    }

    @Override
    public void refreshCarPosition(String orderId) {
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
     * Passes 2 when the order status equals BOOK_RETURN_CAR and 1 otherwise. For example, a
     * return-car status asks the presenter for return-shop changes.
     */
    public void changeOutLetsForOnClick(String orderId,boolean isBookPrePay) {

        mPresenter.showChangeShopInfo(orderId,mOrderCardView.getOrderStatus() == ReservationOrderStatus.BOOK_RETURN_CAR.getCode() ? 2 : 1,isBookPrePay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOrderCardView.stopTimeDown();
        mPresenter.stopLoop();
        EventBus.getDefault().unregister(this);
        ReservationLockCarCommand.unregister();
        ReservationUnLockCarCommand.unregister();
    }
}
