package com.rental.theme.utils;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

/**
 * Map route helpers.
 */
public class AmpUtils {

    /**
     * Driving distance (metres) and duration (seconds) of the first route the map service finds
     * for fromAndTo with the given driving mode. Runs the search on the calling thread (not the
     * main thread); null when no route is found or the search fails.
     */
    public static DistanceAndDurationData calculateDistanceAndDurationForBranch(Context context, int mode, RouteSearch.FromAndTo fromAndTo) {
        try {
            RouteSearch routeSearch = new RouteSearch(context);
            DriveRouteResult result = routeSearch.calculateDriveRoute(new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, ""));
            if (result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
                return null;
            }
            DrivePath path = result.getPaths().get(0);
            DistanceAndDurationData data = new DistanceAndDurationData();
            data.setDistance(String.valueOf(path.getDistance()));
            data.setDuration(String.valueOf(path.getDuration()));
            return data;
        } catch (AMapException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Route distance and duration to one rental shop.
     */
    public static class DistanceAndDurationData {
        private String rentalShopId;
        private String distance;
        private String duration;

        public String getRentalShopId() {
            return rentalShopId;
        }

        public void setRentalShopId(String rentalShopId) {
            this.rentalShopId = rentalShopId;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
