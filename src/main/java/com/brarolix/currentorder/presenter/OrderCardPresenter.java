/*
 * Drives the current-order card by wiring inherited managers (network, timer, click, loop and
 * order state) to the view and the shared CurrentRentalOrderVarHolder. It also decides which order
 * id to fetch. The constructor registers itself as refresh and update, then builds the net and
 * time managers; initClickManager and initLoopRefresh are separate calls made later. On success,
 * OrderCardDataListener calls setCurrentRentalOrderViewData, setViewModel and updateCityId, which
 * fill the orderStatus and orderId that requestOrderData, refreshOrder and requestCommandCar read.
 */
package com.brarolix.currentorder.presenter;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.card.CardCallBack;
import com.brarolix.currentorder.enu.CarCommandType;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.currentorder.enu.SoltStatus;
import com.brarolix.currentorder.presenter.command.ControlCarCommand;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;

public class OrderCardPresenter extends CardPresenter implements ICurrentRentalOrderPresenter,IRefresh,IUpdateCommand {

    private IRentalOrderView orderCardView;

    private CurrentRentalOrderViewData viewdata;
    private static final String NO_ORDER = "none";

    public OrderCardPresenter(Context context, IRentalOrderView orderCardView, CardCallBack callBack,CurrentRentalOrderVarHolder varHolder) {
        super(context);
        this.orderCardView = orderCardView;
        this.varHolder = varHolder;
        // refresh and update must be assigned before initTimeManager, which passes refresh to the
        // timer manager.
        refresh = this;
        update = this;
        initNetManager(callBack);
        initTimeManager();
    }

    public void initClickManager() {
        clickManager.build(this)
                .view(orderCardView)
                .initAction();
    }

    /**
     * 时间控制器
     */
    private void initTimeManager() {
        timeManager.build(orderCardView, varHolder, cont)
                .refresh(refresh)
                .initTimerHandler();
    }

    private void initNetManager(CardCallBack callBack) {
        netModelManager.build(cont)
                .view(orderCardView)
                .callBack(callBack)
                .varHolder(varHolder)
                .refresh(this);
    }

    @Override
    public void setViewModel(CurrentRentalOrderViewData viewData) {
        // Builds the order state from the fetched status, then pushes the view model, commands,
        // timer and title through it, using the timer manager and var holder shared with the rest
        // of the card.
        orderStateContext.build(cont,orderCardView,timeManager)
                .setState(viewData.getOrderStatus())
                .hideLoading(orderCardView)
                .updateViewModel(viewData)
                .updateCommand(refresh,update)
                .updateTimer(viewData,varHolder)
                .updateTitle(varHolder,updateTitleStatus);
    }

    /**
     * 网络循环
     */
    public void initLoopRefresh() {
        loopManager.startLoop(this);
    }

    @Override
    public void requestOrderData() {
        // Uses the in-memory orderId only while the order waits to be rented and the id is not
        // empty. For example, WAIT_RENTAL with orderId "" falls through to requestLoop and the
        // stored id.
        if (orderStatus == RentalOrderStatus.WAIT_RENTAL && !"".equals(orderId)) {
            requestOverTime();
        } else {
            requestLoop();
        }
    }

    private void requestOverTime() {
        netModelManager.requestOrderDeatil(this, orderId);
    }

    private void requestLoop() {
        // The default "" is returned when no id is stored, so an unset key still requests detail
        // with an empty id; only the stored value "none" hides the card.
        String id = (String) SharePreferencesUtil.get(cont, "orderId", "");
        if(NO_ORDER.equals(id)){
            hideOrderCard();
        }else{
            netModelManager.requestOrderDeatil(this,id);
        }
    }

    public void takeCar() {
        // Presses the car-button slot, which runs whatever command updateCommand last bound to it.
        remoteControl.buttonWasPressed(SoltStatus.CAR_BUTTON.getCode());
    }

    public void cancelOrder() {
        netModelManager.cancelOrder(SoltStatus.ORDER_BUTTON,remoteControl,hideCard);
    }

    @Override
    public void requestCommandCar(CarCommandType carcommand) {
        netModelManager.controlCar(carcommand,orderId);
    }

    @Override
    public void updateCityId(CurrentRentalOrderViewData viewData) {
        orderStatus = viewData.getOrderStatus();
        orderId = viewData.getOrderId();
        // The city id is persisted under "rentalshop_cityId", while status and id stay only in
        // memory.
        SharePreferencesUtil.put(cont,"rentalshop_cityId",viewData.getCityId());
    }

    @Override
    public void updateCommand(ControlCarCommand controlCarCommand) {
        // Keeping the command in the field and binding it to the car-button slot is what makes
        // takeCar act on the latest order state.
        this.controlCarCommand = controlCarCommand;
        remoteControl.setControlCarCommand(SoltStatus.CAR_BUTTON.getCode(),controlCarCommand);
    }

    public CurrentRentalOrderViewData getCurrentRentalOrderViewData() {
        return viewdata;
    }

    @Override
    public void setCurrentRentalOrderViewData(CurrentRentalOrderViewData viewdata){
        this.viewdata = viewdata;
    }

    public void setContext(Context context){
        this.cont = context;
    }

    public OrderClickManager getClickAction() {
        return clickManager;
    }

    @Override
    public void cancelTimer() {
        timeManager.cancelTimer();
    }

    @Override
    public void refreshOrder() {
        // Unlike requestLoop, this uses the in-memory orderId and never reads shared preferences.
        netModelManager.requestOrderDeatil(this,orderId);
    }

    @Override
    public void removeHandler() {
        timeManager.removeHandler();
    }

    @Override
    public void unSubscribeRx() {
        loopManager.stopLoop();
    }

    @Override
    public void hideOrderCard() {
        // hideCard is cleared after use, so repeated calls, such as a loop reading "none" again,
        // hide the card at most once.
        if(hideCard!=null){
            hideCard.hide();
            hideCard = null;
        }
    }
}
