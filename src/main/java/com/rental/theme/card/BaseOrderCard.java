package com.rental.theme.card;

import android.content.Context;

import com.rental.theme.model.BranchInfo;
import com.rental.theme.view.IHideCard;
import com.rental.theme.view.ILocation;
import com.rental.theme.view.IOrderLayerView;
import com.rental.theme.view.IUpdateTitleStatus;

/**
 * A card of a running order on the main map, with the screen parts it works with.
 */
public abstract class BaseOrderCard extends BaseCard implements ICardAnimationView {
    protected IOrderLayerView layerView;
    protected IHideCard hideCard;
    protected ILocation location;
    protected IUpdateTitleStatus updateTitleStatus;

    public BaseOrderCard(Context context) {
        super(context);
    }

    public void setLayerView(IOrderLayerView layerView) {
        this.layerView = layerView;
    }

    public void setHideCard(IHideCard hideCard) {
        this.hideCard = hideCard;
    }

    public void setLocation(ILocation location) {
        this.location = location;
    }

    public void setUpdateTitleStatus(IUpdateTitleStatus updateTitleStatus) {
        this.updateTitleStatus = updateTitleStatus;
    }

    public abstract void setOrderClick(boolean orderClick);

    public abstract BranchInfo getBranchInfo();

    public abstract void cancelOrder();

    public abstract void showUseCarHelp();

    /**
     * Reloads the card's order data; nothing by default.
     */
    public void refreshCard() {
    }

    /**
     * Shows the card's dialog, if it has one; none by default.
     */
    public void showDialog() {
    }
}
