/*
 * Draws a planned driving route on an AMap as one textured polyline. The constructor stores the
 * map and the path, and converts the two endpoints to LatLng. addToMap builds fresh polyline
 * options and adds the start point, then each step's points in order, then the end point. It then
 * passes the options to the inherited addPolyLine, which records the drawn line for later removal.
 */
package com.brarolix.map.comp;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.brarolix.map.R;
import com.brarolix.map.comp.route.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线界面元素类
 */

public class DriveRouteOverlay extends RouteOverlay {
    private PolylineOptions mPolylineOptions;
    private BitmapDescriptor driveStationDescriptor = null;
    private DrivePath drivePath;

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path,
                             LatLonPoint Obj, LatLonPoint Des) {
        super(context);
        mAMap = amap;
        drivePath = path;
        // convertToLatLng reads both coordinates directly, so a null start or end point throws
        // here, in the constructor, not later in addToMap.
        startPoint = convertToLatLng(Obj);
        endPoint = convertToLatLng(Des);
    }

    /**
     * 添加驾车路线到地图中。
     */
    public void addToMap() {
        // The options are rebuilt on every call, so calling addToMap twice draws a second,
        // separate line instead of extending the first.
        initPolylineOptions();
        // Any failure before showPolyline, such as a null path or null step list, is only printed,
        // and nothing reaches the map.
        try {
            List<DriveStep> drivePaths = drivePath.getSteps();
            // The requested start and end are added outside the loop, so the line joins them to
            // the path even when they differ from the first and last step points. For example, two
            // steps of three points each give 1 + 6 + 1 = 8 points.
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
        // Points are appended in step order, so the line follows the route's travel direction.
        mPolylineOptions.addAll(convertArrList(drivePath.getPolyline()));
    }

    /**
     * 初始化线段属性。
     */
    private void initPolylineOptions() {
        if (driveStationDescriptor == null) {
            driveStationDescriptor = getBitmapDescriptor();
        }

        List<BitmapDescriptor> customList = new ArrayList<>();
        BitmapDescriptor colorBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.route_green);
        customList.add(colorBitmapDescriptor);

        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.width(50f);
        mPolylineOptions.setDottedLine(true);
        // The list holds a single green texture, so the line is drawn with that one image.
        mPolylineOptions.setCustomTextureList(customList);
    }

    /**
     * 显示自定义纹理的线段。
     */
    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    private static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 转换LatLonPoint列表为LatLng列表。
     *
     * @param latlonPoints LatLonPoint列表
     * @return LatLng列表
     */
    private static List<LatLng> convertArrList(List<LatLonPoint> latlonPoints) {
        // Input order is kept, and an empty list gives an empty result.
        List<LatLng> points = new ArrayList<>();
        for (LatLonPoint latLonPoint : latlonPoints) {
            LatLng point = convertToLatLng(latLonPoint);
            points.add(point);
        }
        return points;
    }
}
