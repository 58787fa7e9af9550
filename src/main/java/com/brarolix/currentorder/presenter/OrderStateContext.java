/*
 * Picks which order-state object renders the current rental order and forwards view updates to it.
 * build creates one instance of each of the six states, all sharing the same order view and
 * countdown controller, and must run before setState. setState then points the current state at
 * one of them from the order status, and updateViewModel, updateCommand, updateTimer, updateTitle
 * and setView all delegate to that current state. Most methods return this so calls can be
 * chained, for example build(...).setState(status).updateViewModel(data).
 */
package com.brarolix.currentorder.presenter;

import android.content.Context;

import com.prilanex.theme.view.IUpdateTitleStatus;
import com.brarolix.currentorder.enu.RentalOrderStatus;
import com.brarolix.currentorder.presenter.state.CancelState;
import com.brarolix.currentorder.presenter.state.IRentalOrderState;
import com.brarolix.currentorder.presenter.state.InUseState;
import com.brarolix.currentorder.presenter.state.OverTimeState;
import com.brarolix.currentorder.presenter.state.StopCostState;
import com.brarolix.currentorder.presenter.state.WaitPayState;
import com.brarolix.currentorder.presenter.state.WaitRentalState;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;

/**
 * 订单信息显示状态上下文
 */

public class OrderStateContext {

    /**
     * The active state stays null until setState or setOrderState is called, so the delegating
     * methods throw NullPointerException before then.
     */
    private IRentalOrderState state;
    private WaitRentalState waitRentalState;
    private InUseState inUseState;
    private StopCostState stopCostState;
    private WaitPayState waitPayState;
    private OverTimeState overTimeState;
    private CancelState cancelState;

    /**
     * Each state gets its own instance but the same view and timer controller, so switching states
     * later needs no rewiring. Calling build again replaces all six instances, while the current
     * state keeps pointing at the old one until setState runs again.
     */
    public OrderStateContext build(Context context, IRentalOrderView orderCardView, CutDownTimeManager timeController) {
        waitRentalState = new WaitRentalState(context);
        inUseState = new InUseState(context);
        stopCostState = new StopCostState(context);
        waitPayState = new WaitPayState(context);
        overTimeState = new OverTimeState(context);
        cancelState = new CancelState(context);
        waitRentalState.setOrderView(orderCardView);
        waitRentalState.setTimerController(timeController);
        inUseState.setOrderView(orderCardView);
        inUseState.setTimerController(timeController);
        stopCostState.setOrderView(orderCardView);
        stopCostState.setTimerController(timeController);
        waitPayState.setOrderView(orderCardView);
        waitPayState.setTimerController(timeController);
        overTimeState.setOrderView(orderCardView);
        overTimeState.setTimerController(timeController);
        cancelState.setOrderView(orderCardView);
        cancelState.setTimerController(timeController);
        return this;
    }

    /**
     * Any RentalOrderStatus value not listed here falls to the default and uses cancelState. A
     * null status throws NullPointerException from the switch.
     */
    public OrderStateContext setState(RentalOrderStatus status) {
        switch (status) {
            case WAIT_RENTAL:
                this.state = waitRentalState;
                break;
            case RENTALING:
                this.state = inUseState;
                break;
            case WAIT_PAY:
                this.state = waitPayState;
                break;
            case STOP_COST:
                this.state = stopCostState;
                break;
            case OVERTIME:
                this.state = overTimeState;
                break;
            default:
                this.state = cancelState;
                break;
        }
        return this;
    }

    /**
     * 隐藏加载视图
     * @param view 订单视图交互接口
     */
    public OrderStateContext hideLoading(IRentalOrderView view) {
        view.hideLoading();
        return this;
    }

    /**
     * 更新订单视图
     * @param data 订单数据Data
     */
    public OrderStateContext updateViewModel(CurrentRentalOrderViewData data) {
        this.state.updateViewModel(data);
        return this;
    }

    /**
     * 更新订单状态指令
     */
    public OrderStateContext updateCommand(IRefresh refresh, IUpdateCommand updateCommand) {
        this.state.updateCommand(refresh, updateCommand);
        return this;
    }

    /**
     * 更新取车计时、取还车时间格式
     */
    public OrderStateContext updateTimer(CurrentRentalOrderViewData data, CurrentRentalOrderVarHolder holder) {
        this.state.updateTimer(data, holder);
        return this;
    }

    /**
     * 更新预约单取消显示提示
     */
    public OrderStateContext updateTitle(CurrentRentalOrderVarHolder holder, IUpdateTitleStatus updateTitleStatus) {
        // The state updates the holder's title first. The status and wait-for-rental flag are
        // passed on to updateTitleStatus only when the holder reports an order click.
        this.state.updateTitle(holder);
        if (holder.isOrderClick()) {
            updateTitleStatus.updateStatus(holder.getOrderStatus(), holder.isWaitRental());
        }
        return this;
    }

    /**
     * Only the current state gets the new view; the other five keep the view given to build.
     */
    public void setView(IRentalOrderView orderView) {
        this.state.setOrderView(orderView);
    }

    public IRentalOrderState getState() {
        return state;
    }

    /**
     * Sets the current state directly, bypassing the status mapping in setState.
     */
    public void setOrderState(IRentalOrderState state) {
        this.state = state;
    }

    public WaitRentalState getWaitRentalState() {
        return waitRentalState;
    }

    /**
     * Replacing a cached state affects only later setState calls. If it is the current state,
     * state still refers to the old instance.
     */
    public void setWaitRentalState(WaitRentalState waitRentalState) {
        this.waitRentalState = waitRentalState;
    }

    public StopCostState getStopCostState() {
        return stopCostState;
    }

    public void setStopCostState(StopCostState stopCostState) {
        this.stopCostState = stopCostState;
    }

    public WaitPayState getWaitPayState() {
        return waitPayState;
    }

    public void setWaitPayState(WaitPayState waitPayState) {
        this.waitPayState = waitPayState;
    }

    public OverTimeState getOverTimeState() {
        return overTimeState;
    }

    public void setOverTimeState(OverTimeState overTimeState) {
        this.overTimeState = overTimeState;
    }

    public CancelState getCancelState() {
        return cancelState;
    }

    public void setCancelState(CancelState cancelState) {
        this.cancelState = cancelState;
    }

    public InUseState getInUseState() {
        return inUseState;
    }

    public void setInUseState(InUseState inUseState) {
        this.inUseState = inUseState;
    }
}
