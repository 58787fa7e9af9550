/*
 * Hosts a map view inside an inflated layout and leaves map setup to subclasses through setUpMap.
 * onCreateView caches the layout's views. onActivityCreated then attaches the map view, runs
 * setUpMap and notifies the OnMapCallBack. onDestroyView recentres the service on the user's
 * location, drops the service and detaches the map view, but keeps the mapView field so a later
 * onActivityCreated reuses it.
 */
package com.brarolix.map.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilanex.theme.fragment.AppBaseFragment;
import com.brarolix.map.R;
import com.brarolix.map.lisenter.OnMapCallBack;
import com.brarolix.map.service.Overlay3DService;
import com.brarolix.map.view.impl.MapViewImpl;

public abstract class BaseMapFragment extends AppBaseFragment {

    public static final float MAP_ZOOM_COMMON = 15.5f;

    protected MapViewImpl mapView;
    protected Overlay3DService service;
    protected OnMapCallBack onMapCallBack;

    protected View mRadiation;
    protected View mRadiationPot;
    protected View mSearchPot;

    private View mLayout;
    private FrameLayout mapRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent. The views cached here stay referenced until
        // onDestroyView, and setMapType depends on mLayout being set.
        mLayout = inflater.inflate(R.layout.fragment_map, null);
        mapRoot = (FrameLayout) mLayout.findViewById(R.id.map_root);
        mRadiation = mLayout.findViewById(R.id.radiation);
        mRadiationPot = mLayout.findViewById(R.id.radiationPot);
        mSearchPot = mLayout.findViewById(R.id.searchPot);
        return mLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map view must be attached before setUpMap so subclasses can use mapView, and the
        // load-finish callback fires only after setup; a callback registered after this point is
        // not told.
        addMapView(savedInstanceState);
        setUpMap();
        sendLoadFinishEvent();
    }

    private void addMapView(Bundle bundle) {
        if (mapView == null) {
            mapView = MapViewImpl.getInstance(getContext(), bundle);
        }
        // A View may have only one parent, so a map view still held by another container is
        // detached first; that parent must be a FrameLayout or the cast fails.
        if (mapView.getParent() != null) {
            removeMapView((FrameLayout) mapView.getParent());
        }
        mapView.clear();
        mapRoot.addView(mapView);
    }

    private void sendLoadFinishEvent() {
        if (onMapCallBack == null) return;
        onMapCallBack.onMapLoadFinish();
    }

    public abstract void setUpMap();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // moveMyLocationCenter returns true in every case, so the service is always cleared, after
        // it has shown the location at zoom 15.5 when it was set.
        if (moveMyLocationCenter()) {
            resetService();
        }
        if (removeMapView(mapRoot)) {
            resetMapRoot();
        }
    }

    private boolean removeMapView(FrameLayout mapRoot) {
        if (mapRoot == null) {
            return false;
        }
        mapRoot.removeView(mapView);
        return true;
    }

    private boolean moveMyLocationCenter() {
        if (service != null) {
            service.showMyLocation(MAP_ZOOM_COMMON);
        }
        return true;
    }

    private void resetMapRoot() {
        mapRoot = null;
    }

    private void resetService() {
        this.service = null;
    }

    public void setOnMapCallBack(OnMapCallBack onMapCallBack) {
        this.onMapCallBack = onMapCallBack;
    }

    public void setMapType(String mapType) {
        TextView mapTypeTV = (TextView) mLayout.findViewById(R.id.map_type);
        mapTypeTV.setText(mapType);
    }
}
