/*
 * Base presenter that holds what a card presenter shares with its subclasses: the hide-card and
 * title-status callbacks, the order state context, the command remote control, the Rx subscription
 * set, the network controller, and the current order id and status. Only the two callbacks have
 * public accessors; ChargeCardPresenter fills in the rest in its constructor and at runtime.
 */
package com.brarolix.chargeorder.presenter;

import com.prilanex.theme.view.IHideCard;
import com.prilanex.theme.view.IUpdateTitleStatus;
import com.brarolix.chargeorder.enu.CurrentChargeOrderStatus;
import com.brarolix.chargeorder.presenter.command.ChargeRemoteControl;

import rx.subscriptions.CompositeSubscription;

public class CardPresenter {

    protected IHideCard hideCard;

    protected IUpdateTitleStatus updateTitleStatus;

    protected ChargeStateContext chargeStateContext;

    protected ChargeRemoteControl remoteControl;

    protected CompositeSubscription compositeSubscription;

    protected NetModelControl netModelControl;

    protected String orderId;

    protected CurrentChargeOrderStatus orderStatus;

    public IHideCard getHideCard() {
        return hideCard;
    }

    public void setHideCard(IHideCard hideCard) {
        this.hideCard = hideCard;
    }

    public IUpdateTitleStatus getUpdateTitleStatus() {
        return updateTitleStatus;
    }

    public void setUpdateTitleStatus(IUpdateTitleStatus updateTitleStatus) {
        this.updateTitleStatus = updateTitleStatus;
    }
}
