/*
 * Routes each card update to one of six order-state objects chosen from the order status, so the
 * per-status view, timer, command and title logic lives in those classes. The constructor builds
 * every state once and gives each the same view and timer controller, so a status change just
 * repoints the state field. setState or setOrderState must run before any forwarded method, since
 * the field is null until then.
 */
package com.rental.chargeorder.presenter;

import android.content.Context;

import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.presenter.state.CancelState;
import com.rental.chargeorder.presenter.state.ChargeEndState;
import com.rental.chargeorder.presenter.state.ChargingState;
import com.rental.chargeorder.presenter.state.IChargeOrderState;
import com.rental.chargeorder.presenter.state.OverTimeState;
import com.rental.chargeorder.presenter.state.WaitChargeState;
import com.rental.chargeorder.presenter.state.WaitPayState;
import com.rental.chargeorder.view.IChargeCardView;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.chargeorder.view.holder.ChargeCardVarHolder;

public class ChargeStateContext implements IChargeOrderState {

    /**
     * Current delegate; each IChargeOrderState method of this class forwards to it.
     */
    private IChargeOrderState state;

    private WaitChargeState waitChargeState;
    private ChargingState chargingState;
    private ChargeEndState chargeEndState;
    private WaitPayState waitPayState;
    private OverTimeState overTimeState;
    private CancelState cancelState;

    public ChargeStateContext(Context context, IChargeCardView orderCardView, TimerController timerController) {
        waitChargeState = new WaitChargeState(context);
        chargingState = new ChargingState(context);
        chargeEndState = new ChargeEndState(context);
        waitPayState = new WaitPayState(context);
        overTimeState = new OverTimeState(context);
        cancelState = new CancelState(context);

        // 关联到视图
        waitChargeState.setOrderView(orderCardView);
        chargingState.setOrderView(orderCardView);
        chargeEndState.setOrderView(orderCardView);
        waitPayState.setOrderView(orderCardView);
        overTimeState.setOrderView(orderCardView);
        cancelState.setOrderView(orderCardView);

        // 关联到计时器控制
        waitChargeState.setTimerController(timerController);
        chargingState.setTimerController(timerController);
        chargeEndState.setTimerController(timerController);
        waitPayState.setTimerController(timerController);
        overTimeState.setTimerController(timerController);
        cancelState.setTimerController(timerController);
    }

    /**
     * 设置当前状态
     * @param status
     */
    public void setState(CurrentChargeOrderStatus status) {
        // Switching on a null enum throws NullPointerException, so status must be non-null. Any
        // status other than the five listed falls back to cancelState.
        switch (status) {
            case WAIT_CHARGE:
                state = waitChargeState;
                break;
            case CHARGING:
                state = chargingState;
                break;
            case CHARG_ENG:
                state = chargeEndState;
                break;
            case WAIT_PAY:
                state = waitPayState;
                break;
            case OVERTIME:
                state = overTimeState;
                break;
            default:
                state = cancelState;
                break;
        }
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData viewData) {
        state.updateViewModel(viewData);
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData viewData, ChargeCardVarHolder varHolder) {
        state.updateTimer(viewData, varHolder);
    }

    @Override
    public void updateCommand(IRefreshCard iRefreshCard, IUpdateChargeCommand iUpdateChargeCommand) {
        state.updateCommand(iRefreshCard, iUpdateChargeCommand);
    }

    @Override
    public void updateTitle(ChargeCardVarHolder varHolder) {
        state.updateTitle(varHolder);
    }

    @Override
    public void setOrderView(IChargeCardView orderCardView) {
        // Unlike the constructor, this rebinds only the current state's view; the other five keep
        // the view they were built with.
        state.setOrderView(orderCardView);
    }

    public IChargeOrderState getState() {
        return state;
    }

    /**
     * Sets the delegate directly, bypassing the status mapping; the next setState call replaces
     * it.
     */
    public void setOrderState(IChargeOrderState state) {
        this.state = state;
    }

    public WaitChargeState getWaitChargeState() {
        return waitChargeState;
    }

    /**
     * This and the other state setters do not wire a view or timer controller into the
     * replacement, so callers must; it is used the next time setState selects that status.
     */
    public void setWaitChargeState(WaitChargeState waitChargeState) {
        this.waitChargeState = waitChargeState;
    }

    public ChargingState getChargingState() {
        return chargingState;
    }

    public void setChargingState(ChargingState chargingState) {
        this.chargingState = chargingState;
    }

    public ChargeEndState getChargeEndState() {
        return chargeEndState;
    }

    public void setChargeEndState(ChargeEndState chargeEndState) {
        this.chargeEndState = chargeEndState;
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
}
