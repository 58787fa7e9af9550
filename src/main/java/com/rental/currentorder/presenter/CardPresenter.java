/*
 * Base presenter state for the order card. It owns a network manager, a countdown manager and a
 * loop manager, and keeps the order id, the order status and the view callbacks. The constructor
 * only creates the managers and runs none of their build methods, so callers must configure them
 * before use. The fields are protected, so subclasses and same-package code work with them
 * directly.
 */
package com.rental.currentorder.presenter;

import android.content.Context;

import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.view.IHideCard;
import com.rental.theme.view.IUpdateTitleStatus;

public class CardPresenter {
    protected Context context;
    protected NetModelManager netModelManager;
    protected CutDownTimeManager timeManager;
    /**
     * Nothing in this class assigns varHolder, so getVarHolder returns null unless other code has
     * stored a holder here.
     */
    protected CurrentRentalOrderVarHolder varHolder;
    protected LoopManager loopManager;
    protected String orderId;
    protected IHideCard hideCard;
    protected RentalOrderStatus orderStatus;//用订单状态
    protected IUpdateTitleStatus updateTitleStatus;

    public CardPresenter(Context context) {
        this.context = context;
        this.netModelManager = new NetModelManager();
        this.timeManager = new CutDownTimeManager();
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


    public NetModelManager getNetModelManager() {
        return netModelManager;
    }

    /**
     * Replacing a manager drops the one made in the constructor, and this setter does not
     * configure the new one.
     */
    public void setNetModelManager(NetModelManager netModelManager) {
        this.netModelManager = netModelManager;
    }

    public CutDownTimeManager getTimeManager() {
        return timeManager;
    }

    public void setTimeManager(CutDownTimeManager timeManager) {
        this.timeManager = timeManager;
    }

    public String getOrderId() {
        return orderId;
    }
}
