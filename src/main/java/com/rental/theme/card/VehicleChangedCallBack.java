package com.rental.theme.card;

import com.soltevio.netmodule.bean.order.VehicleLocationData;

/**
 * The rented vehicle reported a new position.
 */
public interface VehicleChangedCallBack {
    void onVehicleChanged(VehicleLocationData data);
}
