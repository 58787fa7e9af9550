/*
 * Drives the current-charge-order card. The constructor wires a network controller, a command
 * remote control, a timer controller and a state context around one view and one variable holder.
 * initLoopRefresh polls, and requestOrderData asks NetModelControl for the order detail, passing
 * this presenter to the listener that handles the reply. setViewModel records the order id and
 * status, switches ChargeStateContext to the matching state, and lets that state update the view,
 * timer, title and order-control command. Buttons are dispatched by ChargeSoltStatus code through
 * ChargeRemoteControl; updateCommand, passed to the state context as IUpdateChargeCommand,
 * replaces the command that controlOrder fires.
 */
package com.brarolix.chargeorder.presenter;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.card.CardCallBack;
import com.prilanex.theme.component.LifecycleData;
import com.prilanex.theme.event.OrderStatusChangeEvent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.calculationrules.model.GetChargRulesModel;
import com.brarolix.chargeorder.enu.ChargeSoltStatus;
import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.model.CancelOrderModel;
import com.brarolix.chargeorder.presenter.command.CancelOrderCommand;
import com.brarolix.chargeorder.presenter.command.ChargeRemoteControl;
import com.brarolix.chargeorder.presenter.command.GetChargeRulesCommand;
import com.brarolix.chargeorder.presenter.command.ICommand;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.data.PileInfoViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ChargeCardPresenter extends CardPresenter implements IChargeCardPresenter, IRefreshCard, IUpdateChargeCommand {

    /**
     * Order id value stored in shared preferences that means there is no pending order;
     * requestOrderData hides the card when it reads it.
     */
    private static final String NO_ORDER = "none";

    /**
     * Polling period, in seconds, used by initLoopRefresh.
     */
    private static final int LOOP_TIME = 15;

    private ChargeCardVarHolder varHolder;

    private IChargeCardView chargeCardView;

    private TimerController timerController;

    private Context context;

    public ChargeCardPresenter(Context context, IChargeCardView chargeCardView, CardCallBack cardCallBack, ChargeCardVarHolder chargeCardVarHolder) {
        this.context = context;
        this.chargeCardView = chargeCardView;
        this.varHolder = chargeCardVarHolder;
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

    @Override
    public void initRemoteControl() {
        // Each command gets its own model; the cancel command also receives this presenter.
        CancelOrderModel cancelOrderModel = new CancelOrderModel(context);
        CancelOrderCommand chargeCommand = new CancelOrderCommand(cancelOrderModel, chargeCardView, this);
        remoteControl.setControlCarCommand(ChargeSoltStatus.CANCEL_ORDER.getCode(), chargeCommand);

        GetChargRulesModel getChargRulesModel = new GetChargRulesModel(context);
        GetChargeRulesCommand getChargeRulesCommand = new GetChargeRulesCommand(getChargRulesModel, chargeCardView);
        remoteControl.setControlCarCommand(ChargeSoltStatus.GET_CHARGE_RULES.getCode(), getChargeRulesCommand);
    }

    public void cancelOrder() {
        remoteControl.buttonWasPressed(ChargeSoltStatus.CANCEL_ORDER.getCode());
    }

    public void showChargeRules() {
        remoteControl.buttonWasPressed(ChargeSoltStatus.GET_CHARGE_RULES.getCode());
    }

    public void controlOrder() {
        remoteControl.buttonWasPressed(ChargeSoltStatus.ORDER_CONTROL.getCode());
    }

    public void initTimerHandler() {
        timerController.initTimerHandler(this);
    }

    public void initLoopRefresh() {
        // The stream fires at once (the initial delay is 0) and then every LOOP_TIME seconds on
        // the main thread. A tick is skipped while the app is in the background or while the
        // holder's stop-loop flag is set. The subscription is kept in compositeSubscription so
        // that unSubscribeRx ends the loop.
        Subscription subscription = Observable.interval(0, LOOP_TIME, TimeUnit.SECONDS)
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
                        if (LifecycleData.isApplicationInForeground()) {
                            if (!varHolder.isStopLoop()) {
                                requestOrderData();
                            }
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void requestOrderData() {
        // An order already known to be waiting to charge, with a non-empty id, is refreshed by
        // that id. Otherwise the id is read from shared preferences under the key "orderId". An
        // absent key gives an empty id, and that empty id is still requested.
        if (orderStatus == CurrentChargeOrderStatus.WAIT_CHARGE && !"".equals(orderId)) {
            // The holder and id are set on the shared controller before every request, because
            // requestOrderDeatil reads them from its fields.
            netModelControl.setVarHolder(varHolder);
            netModelControl.setOrderId(orderId);
            netModelControl.requestOrderDeatil(this);
        } else {
            String waitChargeOrderId = (String) SharePreferencesUtil.get(context, "orderId", "");
            // The NO_ORDER marker means there is no pending order, so the card is hidden and no
            // request is sent.
            if (NO_ORDER.equals(waitChargeOrderId)) {
                hideOrderCard();
                return;
            }
            netModelControl.setVarHolder(varHolder);
            netModelControl.setOrderId(waitChargeOrderId);
            netModelControl.requestOrderDeatil(this);
        }
    }

    @Override
    public void setViewModel(CurrentChargeOrderViewData viewData) {
        chargeCardView.hideLoading();
        // The id and status are saved so that the next requestOrderData can decide whether to
        // reuse this id.
        orderId = viewData.getOrderId();
        orderStatus = viewData.getOrderStatus();

        // setState must come first, because each context call below delegates to the state it
        // picks.
        chargeStateContext.setState(viewData.getOrderStatus());
        chargeStateContext.setOrderView(chargeCardView);
        chargeStateContext.updateViewModel(viewData);
        chargeStateContext.updateCommand(this, this);
        chargeStateContext.updateTimer(viewData, varHolder);
        chargeStateContext.updateTitle(varHolder);
        // Title status is pushed to the page only while the order-click flag is set.
        if (varHolder.isOrderClick()) {
            updateTitleStatus.updateStatus(varHolder.getOrderStatus(), varHolder.isWaitRental());
        }
    }

    @Override
    public void setPileInfoData(PileInfoViewData pileInfoViewData) {
        chargeCardView.updatePileInfoView(pileInfoViewData);
    }

    @Override
    public void unSubscribeRx() {
        // Once a CompositeSubscription is unsubscribed, it also unsubscribes anything added later,
        // so initLoopRefresh cannot restart polling on this presenter.
        compositeSubscription.unsubscribe();
    }

    @Override
    public void cancelTimer() {
        timerController.cancelTimer();
    }

    @Override
    public void removeHandler() {
        timerController.removeHandler();
    }


    @Override
    public void refreshOrder() {
        // Re-requests the detail by the last id set through setViewModel or setOrderId, without
        // checking the status or shared preferences.
        netModelControl.setVarHolder(varHolder);
        netModelControl.setOrderId(orderId);
        netModelControl.requestOrderDeatil(this);
    }

    @Override
    public void hideOrderCard() {
        // An OrderStatusChangeEvent is posted on every call. The card itself is hidden only when
        // it is not the main card and a hide callback is still held. The callback is then dropped,
        // so a later call does not hide the card again.
        EventBus.getDefault().post(new OrderStatusChangeEvent());
        if (!AppContext.isMainCard && hideCard != null) {
            hideCard.hide();
            hideCard = null;
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void updateCommand(ICommand command) {
        // Replaces the command stored under ORDER_CONTROL, which is the one controlOrder fires.
        remoteControl.setControlCarCommand(ChargeSoltStatus.ORDER_CONTROL.getCode(), command);
    }

}
