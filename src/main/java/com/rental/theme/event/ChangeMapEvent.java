/*
 * Carries a map-point type and branch info. Both fields stay null until set, and each setter
 * returns the event so calls can chain.
 */
package com.rental.theme.event;

import com.rental.theme.enu.MapType;
import com.rental.theme.model.BranchInfo;

public class ChangeMapEvent {

    /**
     * 地图选取点的类型，枚举类
     */
    private MapType mapType;
    private BranchInfo branchInfo;

    public MapType getMapType() {
        return mapType;
    }

    /**
     * Chaining looks like new ChangeMapEvent().setMapType(t).setBranchInfo(b).
     */
    public ChangeMapEvent setMapType(MapType mapType) {
        this.mapType = mapType;
        return this;
    }

    public BranchInfo getBranchInfo() {
        return branchInfo;
    }

    public ChangeMapEvent setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
        return this;
    }
}
