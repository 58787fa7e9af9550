/*
 * Plain event holder pairing a branch id with its map view data.
 */
package com.rental.map.event;

import com.rental.map.view.data.MapBranchViewData;

public class QuickRentalEvent {
    public String branchId;
    public MapBranchViewData target;
}
