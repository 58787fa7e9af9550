package com.rental.map.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.rental.map.R;
import com.rental.map.view.IMapView;

public class MapViewImpl extends IMapView {
    /**
     * volatile makes the double-checked locking in getInstance work, so a thread that reads a
     * non-null instance also sees it fully built.
     */
    private static volatile MapViewImpl mMapInstance;
    private TextureMapView mMapView;
    private AMap aMap;
    private static Bundle mInstanceState;

    public static MapViewImpl getInstance(Context context, Bundle savedInstanceState) {
        // The bundle is stored before construction because the constructor reads it. The
        // instance is rebuilt when it is missing or its screen was destroyed, so a new screen
        // never receives a view bound to a dead one.
        mInstanceState = savedInstanceState;
        MapViewImpl instance = mMapInstance;
        if (instance == null || instance.isScreenDestroyed()) {
            synchronized (MapViewImpl.class) {
                if (mMapInstance == null || mMapInstance.isScreenDestroyed()) {
                    mMapInstance = new MapViewImpl(context);
                }
            }
        }
        return mMapInstance;
    }

    private MapViewImpl(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.map_view, this, true);
        mMapView = (TextureMapView) findViewById(R.id.map);
        // This receives the bundle that getInstance stored just before the constructor ran.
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
        return aMap;
    }
}
