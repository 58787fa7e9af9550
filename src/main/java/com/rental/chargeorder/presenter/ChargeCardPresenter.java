/*
 * Drives the charging-order card by polling the current order every 15 seconds while the app is in
 * the foreground. Each request is handed this presenter as its result handler, and setViewModel
 * picks a state object from the order status. That state redraws the view, drives the countdown,
 * swaps the order-control command and updates the title. The constructor wires one view and var
 * holder into a network control, command remote, timer controller and state context.
 * initRemoteControl registers the fixed commands, and initTimerHandler must run before any state
 * starts the countdown. unSubscribeRx, cancelTimer and removeHandler tear everything down.
 */
package com.rental.chargeorder.presenter;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.chargeorder.enu.ChargeSoltStatus;
import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.model.CancelOrderModel;
import com.rental.chargeorder.model.GetChargRulesModel;
import com.rental.chargeorder.presenter.command.CancelOrderCommand;
import com.rental.chargeorder.presenter.command.ChargeRemoteControl;
import com.rental.chargeorder.presenter.command.GetChargeRulesCommand;
import com.rental.chargeorder.presenter.command.ICommand;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.data.PileInfoViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.event.OrderStatusChangeEvent;
import com.rental.theme.setting.AppContext;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ChargeCardPresenter extends CardPresenter implements IChargeCardPresenter, IRefreshCard, IUpdateChargeCommand {

    // 全局上下文
    private Context context;
    // 卡片成员变量管理类
    private ChargeCardVarHolder varHolder;
    // 充电订单卡片接口
    private IChargeCardView chargeCardView;
    // 计时器
    private TimerController timerController;

    // 15s请求一次网络
    private static final int LOOP_TIME = 15;
    /**
     * Value stored under the "orderId" preference meaning there is no current order;
     * requestOrderData hides the card when it finds it.
     */
    private static final String NO_ORDER = "none";

    /**
     * All collaborators share this one view; the var holder goes to the timer controller here and
     * to the network control before each request.
     */
    public ChargeCardPresenter(Context context, IChargeCardView chargeCardView, CardCallBack cardCallBack, ChargeCardVarHolder varHolder) {
        this.context = context;
        this.chargeCardView = chargeCardView;
        this.varHolder = varHolder;

        compositeSubscription = new CompositeSubscription();

        netModelControl = new NetModelControl(context);
        netModelControl.setRefresh(this);
        netModelControl.setView(chargeCardView);
        netModelControl.setCallBack(cardCallBack);

        remoteControl = new ChargeRemoteControl();

        timerController = new TimerController();
        timerController.setVarHolder(varHolder);
        timerController.setOrderCardView(chargeCardView);

        chargeStateContext = new ChargeStateContext(context, chargeCardView, timerController);
    }

    /**
     * Registers only the cancel and charge-rules commands; the ORDER_CONTROL slot is filled only
     * through updateCommand, which setViewModel lets the current state reach.
     */
    @Override
    public void initRemoteControl() {
        // 取消订单
        ICommand cancelOrderCommand = new CancelOrderCommand(new CancelOrderModel(context), chargeCardView, this);
        remoteControl.setControlCarCommand(ChargeSoltStatus.CANCEL_ORDER.getCode(), cancelOrderCommand);

        // 充电说明
        ICommand getChargeRulesCommand = new GetChargeRulesCommand(new GetChargRulesModel(context), chargeCardView);
        remoteControl.setControlCarCommand(ChargeSoltStatus.GET_CHARGE_RULES.getCode(), getChargeRulesCommand);
    }

    //----------------------------------------------------------------------------------------------------
    // 命令接口

    /**
     * 取消订单
     */
    public void cancelOrder() {
        remoteControl.buttonWasPressed(ChargeSoltStatus.CANCEL_ORDER.getCode());
    }

    /**
     * 充电说明
     */
    public void showChargeRules() {
        remoteControl.buttonWasPressed(ChargeSoltStatus.GET_CHARGE_RULES.getCode());
    }

    /**
     * 订单控制
     */
    public void controlOrder() {
        // Fires whichever command was last placed under ORDER_CONTROL, so the button's action
        // follows the order status.
        remoteControl.buttonWasPressed(ChargeSoltStatus.ORDER_CONTROL.getCode());
    }

    //----------------------------------------------------------------------------------------------------
    // 生命周期通知

    /**
     * 初始化handler
     */
    public void initTimerHandler() {
        timerController.initTimerHandler(this);
    }

    /**
     * 自己循环，调用数据接口
     */
    public void initLoopRefresh() {
        // interval(0, 15, SECONDS) ticks at 0 s, 15 s, 30 s and so on on a background scheduler;
        // observeOn moves each tick to the main thread so requests and view updates start there.
        Subscription subscription = Observable.interval(0, LOOP_TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Ticks are dropped, not queued, while the app is in the background or the var
                    // holder asks to stop, so polling resumes at the first tick after both clear.
                    @Override
                    public void onNext(Long integer) {
                        //当前界面应该在Foregroung
                        if (LifecycleData.isApplicationInForeground()) {
                            if (!varHolder.isStopLoop())
                                requestOrderData();
                        }
                    }
                });
        // Adding to the composite lets unSubscribeRx stop the loop; an RxJava 1
        // CompositeSubscription that was unsubscribed also unsubscribes anything added later, so
        // calling this after teardown starts no polling.
        compositeSubscription.add(subscription);
    }

    //----------------------------------------------------------------------------------------------------
    // 刷新接口

    /**
     * 获取数据
     */
    @Override
    public void requestOrderData() {
        // The stored preference id is used unless the card is waiting to charge with a known id.
        // Example: on the first call orderStatus is still null, so the preference is read; after a
        // WAIT_CHARGE response sets the id, later polls reuse this.orderId.
        if (orderStatus != CurrentChargeOrderStatus.WAIT_CHARGE || "".equals(orderId)) {
            String tmpOrderId = (String) SharePreferencesUtil.get(context, "orderId", "");
            if (NO_ORDER.equals(tmpOrderId)) {
                hideOrderCard();
                return;
            } else {
                // The var holder and id are set just before each request because NetModelControl
                // reads them when it builds the call.
                netModelControl.setVarHolder(varHolder);
                netModelControl.setOrderId(tmpOrderId);
                netModelControl.requestOrderDeatil(this);
            }
        } else {
            netModelControl.setVarHolder(varHolder);
            netModelControl.setOrderId(this.orderId);
            netModelControl.requestOrderDeatil(this);
        }
    }

    /**
     * 更新充电订单卡片
     * 调用状态模式更新界面
     *
     * @param viewData 订单详情
     */
    @Override
    public void setViewModel(CurrentChargeOrderViewData viewData) {
        chargeCardView.hideLoading();
        // The id and status kept here decide which source the next requestOrderData uses.
        this.orderId = viewData.getOrderId();
        this.orderStatus = viewData.getOrderStatus();
        // 设置当前状态
        chargeStateContext.setState(viewData.getOrderStatus());
        // setState must run before this and every call below, since the context forwards to a
        // state field that is null until then; setOrderView rebinds only the state just chosen.
        chargeStateContext.setOrderView(chargeCardView);
        // 调用状态中的updateViewModel
        chargeStateContext.updateViewModel(viewData);

        // 调用状态中的updateCommand
        chargeStateContext.updateCommand(this, this);
        // 调用状态中的updateTimer
        chargeStateContext.updateTimer(viewData, varHolder);
        // 调用状态中的updateTitle
        chargeStateContext.updateTitle(varHolder);

        // The title callback is used only when the order-click flag is set, so
        // setUpdateTitleStatus must have been called by then.
        if (varHolder.isOrderClick())
            updateTitleStatus.updateStatus(varHolder.getOrderStatus(), varHolder.isWaitRental());

    }

    /**
     * 更新地桩信息
     *
     * @param pileInfoViewData 地桩信息
     */
    @Override
    public void setPileInfoData(PileInfoViewData pileInfoViewData) {
        chargeCardView.updatePileInfoView(pileInfoViewData);
    }

    /**
     * 取消订阅
     */
    @Override
    public void unSubscribeRx() {
        compositeSubscription.unsubscribe();
    }

    /**
     * 停止计时器
     */
    @Override
    public void cancelTimer() {
        // Cancels only the per-second count task; polling keeps running until unSubscribeRx.
        timerController.cancelTimer();
    }

    @Override
    public void removeHandler() {
        timerController.removeHandler();
    }

    /**
     * 刷新订单卡片
     */
    @Override
    public void refreshOrder() {
        // Unlike requestOrderData, this reuses the in-memory orderId with no preference fallback,
        // so it relies on a response or setOrderId having set the id.
        netModelControl.setVarHolder(varHolder);
        netModelControl.setOrderId(orderId);
        netModelControl.requestOrderDeatil(ChargeCardPresenter.this);
    }

    /**
     * 隐藏订单卡片
     */
    @Override
    public void hideOrderCard() {
        // The event is posted on every call, but the card hides only when it is not the main card
        // and a callback is present; clearing the callback lets repeated "none" polls post again
        // without hiding twice.
        EventBus.getDefault().post(new OrderStatusChangeEvent());
        if (!AppContext.isMainCard && hideCard != null) {
            hideCard.hide();
            hideCard = null;
        }
    }

    //----------------------------------------------------------------------------------------------------
    // 命令模式更新

    /**
     * 更新订单命令
     *
     * @param command 订单命令
     */
    @Override
    public void updateCommand(ICommand command) {
        // This presenter is passed as the IUpdateChargeCommand in setViewModel, so the current
        // state can replace the command here and controlOrder then follows the status.
        this.remoteControl.setControlCarCommand(ChargeSoltStatus.ORDER_CONTROL.getCode(), command);
    }

    //----------------------------------------------------------------------------------------------------
    // 成员变量更新
    public void setOrderId(String orderId) {
        // Sets the id used by refreshOrder and, during WAIT_CHARGE, by requestOrderData; the next
        // response overwrites it.
        this.orderId = orderId;
    }
}
