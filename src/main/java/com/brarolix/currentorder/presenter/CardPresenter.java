/*
 * Base state for an order card presenter. It builds its own network, countdown and loop managers
 * from the context at construction, and holds the order id, variable holder, status and two view
 * callbacks that are set later. Subclasses reach the fields directly because they are protected;
 * the getters and setters let callers read or swap the network and countdown managers.
 */
package com.brarolix.currentorder.presenter;

import android.content.Context;

import com.prilanex.theme.enu.RentalOrderStatus;
import com.prilanex.theme.view.IHideCard;
import com.prilanex.theme.view.IUpdateTitleStatus;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;

public class CardPresenter {

    protected Context context;
    protected String orderId;
    protected CutDownTimeManager timeManager;
    protected NetModelManager netModelManager;
    protected LoopManager loopManager;
    /**
     * There is no setter here, so this stays null unless a subclass assigns it, and getVarHolder
     * can return null.
     */
    protected CurrentRentalOrderVarHolder varHolder;
    protected RentalOrderStatus orderStatus;

    protected IHideCard hideCard;

    protected IUpdateTitleStatus updateTitleStatus;

    /**
     * Each presenter gets fresh manager instances; setNetModelManager and setTimeManager replace
     * them later, while loopManager can only be replaced by a subclass.
     */
    public CardPresenter(Context context) {
        this.context = context;
        netModelManager = new NetModelManager();
        timeManager = new CutDownTimeManager();
        loopManager = new LoopManager(context);
    }

    public void setHideCard(IHideCard hideCard) {
        this.hideCard = hideCard;
    }

    public void setUpdateTitleStatus(IUpdateTitleStatus updateTitleStatus) {
        this.updateTitleStatus = updateTitleStatus;
    }

    public CurrentRentalOrderVarHolder getVarHolder() {
        return varHolder;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public NetModelManager getNetModelManager() {
        return netModelManager;
    }

    public void setNetModelManager(NetModelManager netModelManager) {
        this.netModelManager = netModelManager;
    }

    public CutDownTimeManager getTimeManager() {
        return timeManager;
    }

    public void setTimeManager(CutDownTimeManager timeManager) {
        this.timeManager = timeManager;
    }

}
