/*
 * Wraps one promotion payload fixed at construction; since it may be null, receivers must check it
 * before reading it.
 */
package com.rental.theme.event;

import com.soltevio.netmodule.bean.system.EventPromotionData;

/**
 * New event promotions for the vehicle list card (null: none).
 */
public class UpdateEventPromotionForVehicleListCardEvent {
    /**
     * Final and stored as passed, with no copy made here.
     */
    private final EventPromotionData.PayLoad eventPromotionData;

    public UpdateEventPromotionForVehicleListCardEvent(EventPromotionData.PayLoad eventPromotionData) {
        this.eventPromotionData = eventPromotionData;
    }

    public EventPromotionData.PayLoad getEventPromotionData() {
        return eventPromotionData;
    }
}
