package com.rental.currentorder.view.data;

import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.soltevio.netmodule.bean.order.TimeSlotList;

import java.util.List;

import lombok.Data;

/**
 * Costs of one order as the consumption detail shows them, with the service fees of the order.
 */
@Data
public class ConsumptionsViewData {
    private String timeCost;
    private String actualMileage;
    private String mileageCost;
    private String rentalCost;
    private List<TimeSlotList> timeSlotList;
    private List<MileageCostDetail> mileageCostDetails;
    private String aerUsed;
    private String aerCost;
    private String dispatchFee;
    private String dispatchRuleFlag;
    private String fragranceCostFlag;
    private String fragranceCost;
}
