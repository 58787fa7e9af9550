package com.rental.currentorder.view.data;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Times of the current order that the countdown works from.
 */
@Data
@Accessors(chain = true)
public class CurrentRentalOrderViewData {
    private String bookTime;
    private String currentTime;
}
