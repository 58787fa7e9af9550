// Stand-in for the AMap search SDK's route search (com.amap.api:search, RouteSearch), an online
// service that can't be had here: only the members the app calls; the SDK's result classes
// (WalkRouteResult, DriveRouteResult, their paths and steps) are the served library's. Having no
// road map, it plans the straight line between the two places: its length is their distance on
// the earth, its duration that length at a walking pace (5 km/h) or a driving pace (30 km/h). The
// asynchronous searches answer the listener on the main thread with the SDK's success code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers walk and drive queries with one path holding one step along the segment between the
 * query's two points. The path's duration is cut to whole seconds, while the step keeps the
 * fraction. The asynchronous calls answer the listener that was set when the call was made, so a
 * later setRouteSearchListener does not redirect an answer that is still pending.
 */
public class RouteSearch {
    private static final double EARTH_RADIUS = 6371000;
    private static final float WALK_METRES_PER_SECOND = 5000f / 3600;
    private static final float DRIVE_METRES_PER_SECOND = 30000f / 3600;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final OnRouteSearchListener answerTo = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (answerTo != null) answerTo.onWalkRouteSearched(walkRoute(query), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /**
     * Never throws and makes no network request in this stub, unlike the SDK, whose synchronous
     * search queries the online service and throws AMapException when that fails.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        return driveRoute(query);
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener answerTo = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (answerTo != null) answerTo.onDriveRouteSearched(driveRoute(query), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static WalkRouteResult walkRoute(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        float distance = distance(from, to);
        WalkStep step = new WalkStep();
        step.setPolyline(Arrays.asList(from, to));
        step.setDistance(distance);
        step.setDuration(distance / WALK_METRES_PER_SECOND);
        WalkPath path = new WalkPath();
        path.setPolyline(Arrays.asList(from, to));
        path.setDistance(distance);
        path.setDuration((long) (distance / WALK_METRES_PER_SECOND));
        path.setSteps(new ArrayList<>(Collections.singletonList(step)));
        WalkRouteResult result = new WalkRouteResult();
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setWalkQuery(query);
        result.setPaths(new ArrayList<>(Collections.singletonList(path)));
        return result;
    }

    private static DriveRouteResult driveRoute(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        float distance = distance(from, to);
        DriveStep step = new DriveStep();
        step.setPolyline(Arrays.asList(from, to));
        step.setDistance(distance);
        step.setDuration(distance / DRIVE_METRES_PER_SECOND);
        DrivePath path = new DrivePath();
        path.setPolyline(Arrays.asList(from, to));
        path.setDistance(distance);
        path.setDuration((long) (distance / DRIVE_METRES_PER_SECOND));
        path.setSteps(new ArrayList<>(Collections.singletonList(step)));
        DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setDriveQuery(query);
        result.setPaths(new ArrayList<>(Collections.singletonList(path)));
        return result;
    }

    /** The great-circle distance in metres. */
    private static float distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, 0);
        }

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        /** mode is the SDK's driving strategy; the straight line has no choice of roads to avoid or pass by. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons,
                               String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }
}
