/*
 * Callbacks for return-shop selection: walking route result with an error code, zoom fitting to a
 * destination, rail drawing and marker clicks.
 */
package com.rental.map.lisenter;

import com.amap.api.maps.model.LatLng;
import com.rental.map.view.data.MapBranchViewData;

public interface OnSelectReturnShopCallBack {

    void walkSearchFinish(String destination, int errorCode, float walkDistance, long walkTime);

    void adjustMapZoneByDestination(LatLng destination);

    void drawRail(MapBranchViewData destination);

    void clickMarker(LatLng destnation);
}
