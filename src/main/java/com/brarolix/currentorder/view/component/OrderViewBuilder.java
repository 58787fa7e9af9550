/*
 * Builds the four section fillers over one shared context and holder pair, then offers chainable
 * fill methods that each hand the model to one filler. build must come before any fill call, or
 * the filler fields are null. fillRentalShop sets the card updater before filling, which the
 * reveal branch in OrderRentalShopInfo needs.
 */
package com.brarolix.currentorder.view.component;

import android.content.Context;

import com.brarolix.currentorder.view.ICardShowUpdater;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.brarolix.currentorder.view.holder.CurrentRentalOrderViewHolder;
import com.brarolix.currentorder.view.viewmodel.ICurrentRentalOrderViewModel;

public class OrderViewBuilder {

    private OrderCarInfo         carInfoView;
    private OrderInfo            orderInfoView;
    private OrderPriceRuleInfo   priceRuleInfoView;
    private OrderRentalShopInfo  rentalShopInfoView;

    /**
     * Each call replaces all four fillers. OrderInfo and OrderPriceRuleInfo take their adapters
     * from the var holder at this point.
     */
    public OrderViewBuilder build(Context context, CurrentRentalOrderViewHolder viewHolder, CurrentRentalOrderVarHolder varHolder) {
        carInfoView = new OrderCarInfo(context, viewHolder, varHolder);
        orderInfoView = new OrderInfo(context, viewHolder, varHolder);
        priceRuleInfoView = new OrderPriceRuleInfo(context, viewHolder, varHolder);
        rentalShopInfoView = new OrderRentalShopInfo(context, viewHolder, varHolder);
        return this;
    }

    public OrderViewBuilder fillCarInfo(ICurrentRentalOrderViewModel model) {
        carInfoView.fillData(model);
        return this;
    }

    public OrderViewBuilder fillOrderInfo(ICurrentRentalOrderViewModel model) {
        orderInfoView.fillData(model);
        return this;
    }

    public OrderViewBuilder fillPriceRule(ICurrentRentalOrderViewModel model) {
        priceRuleInfoView.fillData(model);
        return this;
    }


    public OrderViewBuilder fillRentalShop(ICurrentRentalOrderViewModel model, ICardShowUpdater cardShowUpdater) {
        rentalShopInfoView.setCardUpdater(cardShowUpdater);
        rentalShopInfoView.fillData(model);
        return this;
    }
}
