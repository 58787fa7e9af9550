/*
 * Places a trip-plan map view into the trip-plan map layout and lets subclasses configure it in
 * setUpMap. onCreateView caches the map container and radiation views. onActivityCreated attaches
 * the map view, runs setUpMap, then fires onMapLoadFinish when a callback is registered.
 * onDestroyView drops the trip-plan overlay service and removes the map view from the container.
 */
package com.rental.map.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rental.map.R;
import com.rental.map.lisenter.OnMapCallBack;
import com.rental.map.service.TripPlanOverlay3DService;
import com.rental.map.view.impl.TripPlanMapViewImpl;
import com.rental.theme.fragment.BaseFragment;

public abstract class TripPlanBaseMapFragment extends BaseFragment {

    protected TripPlanMapViewImpl mapView;
    protected TripPlanOverlay3DService service;
    private FrameLayout mapRoot;
    private View mLayout;
    protected OnMapCallBack onMapCallBack;

    protected View mRadiation;
    protected View mRadiationPot;

    public static final float MAP_ZOOM_COMMON = 15.5f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_trip_plan_map, null);
        mapRoot = mLayout.findViewById(R.id.map_root);
        mRadiation = mLayout.findViewById(R.id.radiation);
        mRadiationPot = mLayout.findViewById(R.id.radiationPot);
        return mLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addMapView(savedInstanceState);
        setUpMap();
        sendLoadFinishEvent();
    }

    /**
     * A map view that is already attached elsewhere is removed from that FrameLayout parent first,
     * since Android rejects adding a child that has a parent.
     */
    private void addMapView(Bundle savedInstanceState) {
        if (mapView == null) {
            mapView = TripPlanMapViewImpl.getInstance(getContext(), savedInstanceState);
        }

        if (mapView.getParent() != null) {
            removeMapView((FrameLayout) mapView.getParent());
        }
        mapView.clear();
        mapRoot.addView(mapView);
    }

    private void sendLoadFinishEvent() {
        // A callback registered after onActivityCreated never receives this event.
        if (onMapCallBack == null) {
            return;
        }
        onMapCallBack.onMapLoadFinish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The service is dropped on every destroy, before the map view is detached.
        resetService();
        // The container is released only when it was still present, so a second destroy is a
        // no-op.
        if (removeMapView(mapRoot)) {
            resetMapRoot();
        }
    }

    private boolean removeMapView(FrameLayout mapRoot) {
        if (mapRoot != null) {
            mapRoot.removeView(mapView);
            return true;
        }
        return false;
    }

    private boolean moveMyLocationCenter() {
        if (service != null)
            service.showMyLocation(MAP_ZOOM_COMMON);
        return true;
    }

    private void resetMapRoot() {
        mapRoot = null;
    }

    private void resetService() {
        service = null;
    }


    public void setOnMapCallBack(OnMapCallBack onMapCallBack) {
        this.onMapCallBack = onMapCallBack;
    }

    /**
     * set map type
     */
    public void setMapType(String type) {
        // Needs onCreateView to have run first, because mLayout is null before then.
        TextView textView = mLayout.findViewById(R.id.map_type);
        textView.setText(type);
    }

    public abstract void setUpMap();
}
