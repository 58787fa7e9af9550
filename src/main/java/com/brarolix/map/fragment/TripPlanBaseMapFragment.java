/*
 * Hosts a trip-plan map view and hands map setup to subclasses through setUpMap. onCreateView
 * caches the views. onActivityCreated attaches the map view, runs setUpMap, then tells the
 * OnMapCallBack the map is loaded. onDestroyView drops the service and detaches the map view,
 * while the mapView field is kept for the next attach.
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

import com.prilanex.theme.fragment.BaseFragment;
import com.brarolix.map.R;
import com.brarolix.map.lisenter.OnMapCallBack;
import com.brarolix.map.service.TripPlanOverlay3DService;
import com.brarolix.map.view.impl.TripPlanMapViewImpl;

public abstract class TripPlanBaseMapFragment extends BaseFragment {

    public static final float MAP_ZOOM_COMMON = 15.5f;

    protected TripPlanMapViewImpl mapView;
    protected TripPlanOverlay3DService service;
    protected OnMapCallBack onMapCallBack;

    protected View mRadiation;
    protected View mRadiationPot;

    private View mLayout;
    private FrameLayout mapRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as SelectReturnShopBaseMapFragment. mRadiation and mRadiationPot
        // are looked up for subclasses, and mapRoot receives the map view later.
        mLayout = inflater.inflate(R.layout.fragment_trip_plan_map, null);
        mapRoot = (FrameLayout) mLayout.findViewById(R.id.map_root);
        mRadiation = mLayout.findViewById(R.id.radiation);
        mRadiationPot = mLayout.findViewById(R.id.radiationPot);
        return mLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaching comes first so setUpMap can work on mapView, and the load-finish notice goes
        // out only after setup completes.
        addMapView(savedInstanceState);
        setUpMap();
        sendLoadFinishEvent();
    }

    private void addMapView(Bundle bundle) {
        if (mapView == null) {
            mapView = TripPlanMapViewImpl.getInstance(getContext(), bundle);
        }
        // A view can have only one parent, so the map view is pulled out of any earlier container,
        // which must be a FrameLayout, before addView.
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
        // The service reference is dropped on every view teardown, so after the view is rebuilt it
        // stays null until a subclass assigns it again.
        resetService();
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
