package com.rental.currentorder.model.data;

import com.soltevio.netmodule.bean.branch.BranchOverallData;
import com.soltevio.netmodule.bean.order.RentalShopHotData;

import lombok.Data;

/**
 * A shop's live data together with its live pictures, as fetched together for the order card.
 */
@Data
public class RentalShopHotAndOverallData {
    private RentalShopHotData rentalShopHotData;
    private BranchOverallData overallData;
}
