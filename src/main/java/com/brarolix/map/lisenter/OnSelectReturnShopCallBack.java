/*
 * Callbacks for the return-shop map: marker clicks, fitting the map to a destination, rail
 * drawing, and walking-route results with an error code.
 */
package com.brarolix.map.lisenter;

import com.amap.api.maps.model.LatLng;
import com.brarolix.map.view.data.MapBranchViewData;

public interface OnSelectReturnShopCallBack {
    void clickMarker(LatLng latLng);

    void adjustMapZoneByDestination(LatLng curId);

    void drawRail(MapBranchViewData mapBranchViewData);

    void walkSearchFinish(String distance, int errCode, float totalRouteDistance, long costTime);
}
