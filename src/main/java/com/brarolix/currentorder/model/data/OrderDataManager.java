/*
 * Builds one CurrentRentalOrderViewData from a current rental order response by handing the same
 * view object to four fillers: car, order, price rule and shop details. build() must be called
 * first. The fill methods then chain by returning this, and fillShopInfo ends the chain by
 * returning the view.
 */
package com.brarolix.currentorder.model.data;

import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

public class OrderDataManager {

    private CurrentRentalOrderViewData viewData;

    private OrderCarInfoData orderCarInfoData;
    private OrderInoData orderInoData;
    private OrderPriceRuleData priceRuleData;
    private OrderShopInfoData shopInfoData;

    public OrderDataManager build() {
        viewData = new CurrentRentalOrderViewData();

        orderCarInfoData = new OrderCarInfoData(viewData);
        orderInoData = new OrderInoData(viewData);
        priceRuleData = new OrderPriceRuleData(viewData);
        shopInfoData = new OrderShopInfoData(viewData);

        return this;
    }

    public OrderDataManager fillCarInfo(CurrentOrderRentalData data) {
        orderCarInfoData.fillData(data);

        return this;
    }

    public OrderDataManager fillOrderInfo(CurrentOrderRentalData data) {
        orderInoData.fillData(data);

        return this;
    }

    public OrderDataManager fillPriceRule(CurrentOrderRentalData data) {
        priceRuleData.fillData(data);

        return this;
    }

    /**
     * Returns the view instead of this, so it has to be the last call; a fill skipped earlier
     * leaves its view fields unset.
     */
    public CurrentRentalOrderViewData fillShopInfo(CurrentOrderRentalData data) {
        shopInfoData.fillData(data);

        return viewData;
    }
}
