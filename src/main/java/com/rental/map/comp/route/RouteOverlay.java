/*
 * Base for route overlays. A subclass sets mAMap, startPoint and endPoint, implements addToMap,
 * and draws through addPolyLine, which records each line it adds. removeFromMap removes those
 * recorded lines and recycles any cached bitmaps. mAMap must be set before addPolyLine runs.
 */
package com.rental.map.comp.route;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.rental.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物基类
 */

public abstract class RouteOverlay {

    protected AMap mAMap;
    private Bitmap startBit, endBit, busBit, walkBit, driveBit;

    protected LatLng startPoint;
    protected LatLng endPoint;

    /**
     * 添加到地图上的所有线段
     */
    private List<Polyline> allPolyLines = new ArrayList<Polyline>();

    /**
     * The context argument is not stored or used.
     */
    public RouteOverlay(Context context) {
    }

    /**
     * Draws the route on the map.
     */
    public abstract void addToMap();

    /**
     * 去掉覆盖物上的所有线段。
     */
    public void removeFromMap() {
        for (Polyline line : allPolyLines) {
            line.remove();
        }

        destroyBit();
    }

    /**
     * Each bitmap is recycled and then set to null, so a later call skips it instead of recycling
     * it twice.
     */
    private void destroyBit() {
        if (startBit != null) {
            startBit.recycle();
            startBit = null;
        }
        if (endBit != null) {
            endBit.recycle();
            endBit = null;
        }
        if (busBit != null) {
            busBit.recycle();
            busBit = null;
        }
        if (walkBit != null) {
            walkBit.recycle();
            walkBit = null;
        }
        if (driveBit != null) {
            driveBit.recycle();
            driveBit = null;
        }
    }

    /**
     * Each call loads a new descriptor from the location drawable.
     */
    protected BitmapDescriptor getBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.location);
    }


    protected void addPolyLine(final PolylineOptions options) {
        // Null options are ignored, and nothing is added.
        if (options == null) {
            return;
        }

        Polyline polyline = mAMap.addPolyline(options);
        // Only lines the map actually returned are tracked, so removeFromMap touches only real
        // lines.
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }
}
