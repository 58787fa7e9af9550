/*
 * Carries a MapType and an optional BranchInfo together in one event, built through chained
 * setters.
 */
package com.prilanex.theme.event;

import com.prilanex.theme.enu.MapType;
import com.prilanex.theme.model.BranchInfo;

/**
 * 类描述：切换地图
 */
public class ChangeMapEvent {
    private MapType mapType;
    private BranchInfo branchInfo;

    public MapType getMapType() {
        return mapType;
    }

    /**
     * Returns this, so a sender can write new
     * ChangeMapEvent().setMapType(type).setBranchInfo(info) in one expression.
     */
    public ChangeMapEvent setMapType(MapType mapType) {
        this.mapType = mapType;
        return this;
    }

    public BranchInfo getBranchInfo() {
        return branchInfo;
    }

    /**
     * Until this is called, getBranchInfo returns null, so receivers must handle a missing branch.
     */
    public ChangeMapEvent setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
        return this;
    }

}
