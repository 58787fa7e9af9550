/*
 * State-pattern context for the charge order card. It builds one state object per order phase,
 * gives each the same view and timer controller, and forwards every IChargeOrderState call to
 * whichever state setState or setOrderState last chose. setState maps WAIT_CHARGE, CHARGING,
 * CHARG_ENG, WAIT_PAY and OVERTIME to their own states and any other status to the cancel state.
 * Because state starts null, the forwarding calls need one of those setters to run first. Getters
 * and setters let callers read or swap the individual state objects.
 */
package com.brarolix.chargeorder.presenter;

import android.content.Context;

import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.presenter.state.CancelState;
import com.brarolix.chargeorder.presenter.state.ChargeEndState;
import com.brarolix.chargeorder.presenter.state.ChargingState;
import com.brarolix.chargeorder.presenter.state.IChargeOrderState;
import com.brarolix.chargeorder.presenter.state.OverTimeState;
import com.brarolix.chargeorder.presenter.state.WaitChargeState;
import com.brarolix.chargeorder.presenter.state.WaitPayState;
import com.brarolix.chargeorder.view.IChargeCardView;
import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;

public class ChargeStateContext implements IChargeOrderState{

    /**
     * Active state; null until setState or setOrderState is called.
     */
    private IChargeOrderState state;

    private WaitChargeState waitChargeState;

    private ChargingState chargingState;

    private ChargeEndState chargeEndState;

    private WaitPayState waitPayState;

    private OverTimeState overTimeState;

    private CancelState cancelState;

    /**
     * All states share one view and one timer controller, so every phase draws on the same card
     * and uses the same countdown.
     */
    public ChargeStateContext(Context context, IChargeCardView view, TimerController timerController){
        waitChargeState = new WaitChargeState(context);
        chargingState = new ChargingState(context);
        chargeEndState = new ChargeEndState(context);
        waitPayState = new WaitPayState(context);
        overTimeState = new OverTimeState(context);
        cancelState = new CancelState(context);
        waitChargeState.setOrderView(view);
        waitChargeState.setTimerController(timerController);
        chargingState.setOrderView(view);
        chargingState.setTimerController(timerController);
        chargeEndState.setOrderView(view);
        chargeEndState.setTimerController(timerController);
        waitPayState.setOrderView(view);
        waitPayState.setTimerController(timerController);
        overTimeState.setOrderView(view);
        overTimeState.setTimerController(timerController);
        cancelState.setOrderView(view);
        cancelState.setTimerController(timerController);
    }

    public void setState(CurrentChargeOrderStatus orderStatus){
        // Switching on a null status throws a NullPointerException.
        switch (orderStatus){
            case WAIT_CHARGE:
                this.state = waitChargeState;
                break;
            case CHARGING:
                this.state = chargingState;
                break;
            case CHARG_ENG:
                this.state = chargeEndState;
                break;
            case WAIT_PAY:
                this.state = waitPayState;
                break;
            case OVERTIME:
                this.state = overTimeState;
                break;
            // Any other CurrentChargeOrderStatus constant falls to the cancel state.
            default:
                this.state = cancelState;
        }
    }

    @Override
    public void updateViewModel(CurrentChargeOrderViewData currentChargeOrderViewData) {
        state.updateViewModel(currentChargeOrderViewData);
    }

    @Override
    public void updateTimer(CurrentChargeOrderViewData viewModel, ChargeCardVarHolder varHolder) {
        state.updateTimer(viewModel, varHolder);
    }

    @Override
    public void updateCommand(IRefreshCard card, IUpdateChargeCommand updateCommand) {
        state.updateCommand(card, updateCommand);
    }

    @Override
    public void updateTitle(ChargeCardVarHolder chargeCardVarHolder) {
        state.updateTitle(chargeCardVarHolder);
    }

    /**
     * Changes the view of the active state only, whereas the constructor sets the view of every
     * state.
     */
    @Override
    public void setOrderView(IChargeCardView orderView) {
        state.setOrderView(orderView);
    }

    public IChargeOrderState getState() {
        return state;
    }

    /**
     * Sets the active state directly and bypasses the status mapping; the next setState overrides
     * it.
     */
    public void setOrderState(IChargeOrderState state) {
        this.state = state;
    }

    public WaitChargeState getWaitChargeState() {
        return waitChargeState;
    }

    /**
     * A replacement state set here is not given the view or timer controller. It becomes active
     * only through setState or setOrderState.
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
