package com.rental.theme.event;

/**
 * Reload the trip planning vehicle list of a branch.
 */
public class UpdateTripPlanningVehicleListEvent {
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public UpdateTripPlanningVehicleListEvent setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }
}
