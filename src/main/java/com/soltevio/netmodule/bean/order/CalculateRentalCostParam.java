/*
 * Groups rental cost request inputs: every field but three booleans is a String, all exposed
 * through Lombok accessors.
 */
package com.soltevio.netmodule.bean.order;

import lombok.Data;

@Data
public class CalculateRentalCostParam {

    private String vehicleId;
    private String valuationId;
    private String spendsTime;
    private String mileage;
    private boolean aerChoice;
    private boolean userEstimated;
    private boolean cancleRequestEnable;

}
