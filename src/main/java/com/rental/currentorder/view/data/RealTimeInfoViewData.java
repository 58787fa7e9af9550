package com.rental.currentorder.view.data;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The order's live figures: distance driven, time used, cost so far and the vehicle's mileage.
 */
@Data
@Accessors(chain = true)
public class RealTimeInfoViewData {
    private String runningMileage;
    private String spendsTime;
    private String rentalCost;
    private String vehicleMileage;
}
