/*
 * Draws a driving route from an AMap route search result as a single dashed, textured polyline on
 * an AMap map. The constructor stores the map in the inherited field and converts the start and
 * end points to map coordinates. addToMap builds fresh polyline options and appends the start
 * point, then each step's shape points in step order, then the end point. It then passes the
 * options to the base class's addPolyLine.
 */
package com.rental.map.comp;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.rental.map.R;
import com.rental.map.comp.route.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线复写类
 */
public class DriveRouteOverlay extends RouteOverlay {

    private BitmapDescriptor driveStationDescriptor = null;

    private DrivePath drivePath;

    private PolylineOptions mPolylineOptions;

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = convertToLatLng(start);
        this.endPoint = convertToLatLng(end);
    }

    /**
     * 增加行车路线
     */
    @Override
    public void addToMap() {
        // Options are rebuilt on each call, so calling addToMap again does not carry over points
        // from an earlier call.
        initPolylineOptions();
        try {
            List<DriveStep> drivePaths = drivePath.getSteps();
            // The requested start and end points bracket the step shapes, so the drawn line always
            // reaches both of them.
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < drivePaths.size(); i++) {
                DriveStep step = drivePaths.get(i);
                addDrivePolyLines(step);
            }
            mPolylineOptions.add(endPoint);

            showPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addDrivePolyLines(DriveStep drivePath) {
        mPolylineOptions.addAll(convertArrList(drivePath.getPolyline()));
    }

    private void initPolylineOptions() {
        // The base-class descriptor is loaded on the first call and then kept for the lifetime of
        // this overlay.
        if (driveStationDescriptor == null) {
            driveStationDescriptor = getBitmapDescriptor();
        }
        List<BitmapDescriptor> list = new ArrayList<BitmapDescriptor>();
        list.add(BitmapDescriptorFactory.fromResource(R.mipmap.route_green));
        mPolylineOptions = new PolylineOptions();
        // The line is 50 wide, dashed, and uses the single route_green texture.
        mPolylineOptions.width(50f);
        mPolylineOptions.setDottedLine(true);
        mPolylineOptions.setCustomTextureList(list);
    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    private static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Converts the points in order without changing their values; an empty shape list yields an
     * empty list.
     */
    private static List<LatLng> convertArrList(List<LatLonPoint> shapes) {
        List<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }
}
