/*
 * Carries a branch id and its map view data as public fields of one event.
 */
package com.brarolix.map.event;

import com.brarolix.map.view.data.MapBranchViewData;

public class QuickRentalEvent {

    public String branchId;

    public MapBranchViewData target;

}
