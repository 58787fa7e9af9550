/*
 * Keeps one shared trip-plan map view: getInstance returns it, building a new one when none exists
 * or isScreenDestroyed reports true, and the constructor inflates the layout, hands the last
 * saved-state bundle to the TextureMapView and takes its AMap once. clear and getAMap both act on
 * that single AMap.
 */
package com.rental.map.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.rental.map.R;
import com.rental.map.view.IMapView;

public class TripPlanMapViewImpl extends IMapView {
    /**
     * Volatile so a thread reading a non-null reference outside the lock sees a fully built
     * instance, as double-checked locking needs.
     */
    private static volatile TripPlanMapViewImpl mMapInstance;
    private TextureMapView mMapView;
    private AMap aMap;
    private static Bundle mInstanceState;

    public static TripPlanMapViewImpl getInstance(Context context, Bundle savedInstanceState) {
        // The constructor reads this static field, so it must be set first. The instance is
        // rebuilt when it is missing or its screen was destroyed.
        mInstanceState = savedInstanceState;
        TripPlanMapViewImpl instance = mMapInstance;
        if (instance == null || instance.isScreenDestroyed()) {
            synchronized (TripPlanMapViewImpl.class) {
                if (mMapInstance == null || mMapInstance.isScreenDestroyed()) {
                    mMapInstance = new TripPlanMapViewImpl(context);
                }
            }
        }
        return mMapInstance;
    }

    private TripPlanMapViewImpl(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.map_trip_plan_view, this, true);
        mMapView = (TextureMapView) findViewById(R.id.map);
        mMapView.onCreate(mInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    /**
     * 清除地图所有覆盖物
     */
    @Override
    public void clear() {
        aMap.clear();
    }

    @Override
    public AMap getAMap() {
        // Returns the same AMap for this instance's whole life, since it is fetched only in the
        // constructor.
        return aMap;
    }
}
