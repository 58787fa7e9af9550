/*
 * Contract between the charge card and its presenter: wiring commands, requesting and receiving
 * order and pile data, and releasing Rx subscriptions, the timer and the handler.
 */
package com.brarolix.chargeorder.presenter;

import com.brarolix.chargeorder.view.data.CurrentChargeOrderViewData;
import com.brarolix.chargeorder.view.data.PileInfoViewData;

public interface IChargeCardPresenter {

    void initRemoteControl();

    void requestOrderData();

    void setViewModel(CurrentChargeOrderViewData viewData);

    void setPileInfoData(PileInfoViewData pileInfoViewData);

    void unSubscribeRx();

    void cancelTimer();

    void removeHandler();
}
