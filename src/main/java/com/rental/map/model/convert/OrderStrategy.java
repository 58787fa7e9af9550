package com.rental.map.model.convert;

import android.content.Context;

/**
 * Branches for returning the vehicle of an order: callers take convertRentalOrderDBData, which
 * shows each branch's free parking spaces instead of its vehicles.
 */
public class OrderStrategy extends MapStrategy {

    public OrderStrategy(Context context) {
        super(context);
    }
}
