package com.rental.currentorder.event;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Posted when a return changed the order: update asks the cards to reload; orderBookStatus is the order's status now.
 */
@Data
@Accessors(chain = true)
public class UpdateOrderStatusEvent {
    private boolean update;
    private int orderBookStatus;
}
