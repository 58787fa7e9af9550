/*
 * Public-field holder for a reservation flag, an order status that defaults to 0, and a branch.
 */
package com.rental.theme.event;

import com.rental.theme.model.BranchInfo;

public class RentalOrderPageEvent {

    public boolean isReservationOrder;
    public int orderStatus = 0;
    public BranchInfo branchInfo;
}
