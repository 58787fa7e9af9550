package com.rental.pay.param;

import lombok.Data;

/**
 * Body of the vehicle purchase payment: the shop where the vehicle is picked up.
 */
@Data
public class BuyVehiclePayParam {
    private String liftShop;
}
