/*
 * Booking request parameters. cardVehicleId and aerUserFlag are boxed so they can be left null,
 * while source is a primitive int.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class BookVehiclePramerer {
    private Integer cardVehicleId;
    private String bookingStartTime;
    private String bookingEndTime;
    private Integer aerUserFlag;
    private int source;
}
