/*
 * A route-search callback that reacts only to walk results. It keeps the one overlay it has drawn,
 * so each new walk result replaces the previous line instead of adding another.
 */
package com.brarolix.hkr.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.rental.map.comp.WalkRouteOverlay;

/**
 * Draws the first walking path of a walk route search on the map (the walk from the passenger to
 * the pick-up point); a failed or empty search draws nothing.
 */
public class WalkCarOnRouteSearchListener implements RouteSearch.OnRouteSearchListener {

    /**
     * errorCode is compared against this value; any other code means the search failed.
     */
    private static final int SEARCH_SUCCESS = 1000;

    private Context mContext;
    private AMap mAMap;
    /**
     * The overlay currently on the map, or null before the first successful walk search.
     */
    private WalkRouteOverlay mWalkRouteOverlay;

    public WalkCarOnRouteSearchListener(Context context, AMap aMap) {
        this.mContext = context;
        this.mAMap = aMap;
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // A failed code, a null result or an empty path list returns early and leaves any earlier
        // line in place.
        if (errorCode != SEARCH_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            return;
        }
        WalkPath walkPath = result.getPaths().get(0);
        // The old line is removed first so that only one walk path shows at a time.
        if (mWalkRouteOverlay != null) {
            mWalkRouteOverlay.removeFromMap();
        }
        mWalkRouteOverlay = new WalkRouteOverlay(mContext, mAMap, walkPath, result.getStartPos(), result.getTargetPos());
        mWalkRouteOverlay.addToMap();
    }

    /**
     * Bus, drive and ride results are ignored; only walk searches draw anything.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }
}
