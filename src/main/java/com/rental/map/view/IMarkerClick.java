package com.rental.map.view;

import com.amap.api.maps.model.Marker;
import com.rental.theme.model.BranchInfo;

/**
 * What the map's overlays tell the screen when the user touches a marker or the map.
 */
public interface IMarkerClick {

    void showBranchInfo(BranchInfo branchInfo);

    void showBranchContent(String branchId);

    void hideShopInfoCard();

    void hideTopCard();

    void hideAll();

    void closeShopMarker();

    boolean isBranchVehicleListCardShowing();

    void freshMarkerCount(Marker marker);

    /** Distance in kilometres and duration in seconds of the driving route, as text. */
    void setDrivePathFromStartToEnd(String distance, String duration);

    /** Distance in metres and duration in seconds of the walking route. */
    void setWalkPathFromStartToEnd(float distance, long duration);

    /** Brings back the card of the user's current order. */
    void showCurrentOrder();
}
