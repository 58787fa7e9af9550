/*
 * Draws a walking route from an AMap route search result as one textured polyline on an AMap map.
 * The constructor stores the map and converts the start and end points. addToMap(type) first
 * chooses a style, then adds the start point, each step's shape points in order and the end point,
 * and hands the result to the base class's addPolyLine. TYPE_GRAY_SQUARE selects a 25-wide
 * route_blue_dot texture and TYPE_GREEN_SQUARE a 25-wide route_green_dot texture. Any other value,
 * including the -1 used by the no-argument addToMap, selects a 50-wide route_green texture.
 */
package com.rental.map.comp;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.rental.map.R;
import com.rental.map.comp.route.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线复写类
 */
public class WalkRouteOverlay extends RouteOverlay {
    /**
     * Style selectors for addToMap(int); any other value falls through to the default style.
     */
    public static final int TYPE_GRAY_SQUARE = 0;
    public static final int TYPE_GREEN_SQUARE = 1;

    private BitmapDescriptor walkStationDescriptor = null;

    private WalkPath walkPath;
    private PolylineOptions mPolylineOptions;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.walkPath = path;
        this.startPoint = convertToLatLng(start);
        this.endPoint = convertToLatLng(end);
    }

    @Override
    public void addToMap() {
        // -1 matches neither constant, so the no-argument call always uses the default style.
        addToMap(-1);
    }

    /**
     * 增加步行路线
     */
    public void addToMap(int type) {
        // A new PolylineOptions is created on every call, so repeated calls do not accumulate
        // points from earlier draws.
        initPolylineOptions(type);
        try {
            List<WalkStep> walkPaths = walkPath.getSteps();
            mPolylineOptions.add(startPoint);
            for (int i = 0; i < walkPaths.size(); i++) {
                WalkStep step = walkPaths.get(i);
                addWalkPolyLines(step);
            }
            mPolylineOptions.add(endPoint);

            showPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addWalkPolyLines(WalkStep walkPath) {
        mPolylineOptions.addAll(convertArrList(walkPath.getPolyline()));
    }

    private void initPolylineOptions(int type) {
        switch (type) {
            // For example, addToMap(0) reaches this case and produces a 25-wide line with the
            // route_blue_dot texture.
            case TYPE_GRAY_SQUARE:
                initGrayOptions();
                break;
            case TYPE_GREEN_SQUARE:
                initGrayOptionsTwo();
                break;
            default:
                initDefaultOptions();
                break;
        }
    }

    private void initDefaultOptions() {
        // The base-class descriptor is fetched once and then reused; each style method repeats
        // this check.
        if (walkStationDescriptor == null) {
            walkStationDescriptor = getBitmapDescriptor();
        }
        List<BitmapDescriptor> list = new ArrayList<BitmapDescriptor>();
        list.add(BitmapDescriptorFactory.fromResource(R.mipmap.route_green));
        mPolylineOptions = new PolylineOptions();
        // Unlike the driving overlay, no dashed setting is applied here, so the default style
        // draws a solid textured line.
        mPolylineOptions.width(50f);
        mPolylineOptions.setCustomTextureList(list);
    }

    private void initGrayOptions() {
        if (walkStationDescriptor == null) {
            walkStationDescriptor = getBitmapDescriptor();
        }
        List<BitmapDescriptor> list = new ArrayList<BitmapDescriptor>();
        list.add(BitmapDescriptorFactory.fromResource(R.mipmap.route_blue_dot));
        mPolylineOptions = new PolylineOptions();
        // The two dotted styles use half the default width, 25 instead of 50.
        mPolylineOptions.width(25f);
        mPolylineOptions.setCustomTextureList(list);
    }

    private void initGrayOptionsTwo() {
        if (walkStationDescriptor == null) {
            walkStationDescriptor = getBitmapDescriptor();
        }
        List<BitmapDescriptor> list = new ArrayList<BitmapDescriptor>();
        list.add(BitmapDescriptorFactory.fromResource(R.mipmap.route_green_dot));
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.width(25f);
        mPolylineOptions.setCustomTextureList(list);
    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    private static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Keeps the point order, which the polyline relies on to connect points in sequence; an empty
     * list stays empty.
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
