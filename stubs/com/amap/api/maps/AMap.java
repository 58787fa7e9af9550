// Stand-in for the AMap 3D map SDK's map object (com.amap.api:3dmap): the real one draws with
// native code that can't run on a desktop JVM. This one keeps what the app puts on the map
// (markers, lines, areas), the camera and the listeners, and calls the listeners back as the map
// does: camera moves report a camera change, and a tap on a marker (tapMarker) or on the map
// (tapMap) goes to the click listeners. Only the members the app calls.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private CameraPosition camera = new CameraPosition(new LatLng(39.909, 116.397), 10, 0, 0);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean loaded;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private android.location.Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            myLocation = location;
        }
    };
    private final View view;

    AMap(View view) {
        this.view = view;
    }

    /** The map view is laid out: the map reports itself loaded once. */
    void loaded() {
        if (loaded) return;
        loaded = true;
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) added.add(addMarker(o));
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        return line;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    /** Called by a marker, line or area that was removed. */
    public void removed(Object overlay) {
        markers.remove(overlay);
        polylines.remove(overlay);
        polygons.remove(overlay);
    }

    public void clear() {
        clear(false);
    }

    /** Removes everything drawn; with isKeepMyLocationOverlay the location dot stays (it isn't drawn here). */
    public void clear(boolean isKeepMyLocationOverlay) {
        for (Marker m : new ArrayList<>(markers)) m.remove();
        for (Polyline l : new ArrayList<>(polylines)) l.remove();
        for (Polygon p : new ArrayList<>(polygons)) p.remove();
    }

    /** The markers on the map (the whole map counts as the screen). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        apply(update);
        if (callback != null) callback.onFinish();
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    private void apply(CameraUpdate update) {
        AbstractCameraUpdateMessage m = update == null ? null : update.getCameraUpdateFactoryDelegate();
        if (m == null) return;
        LatLng target = camera.target;
        float zoom = camera.zoom;
        if (m.cameraPosition != null) {
            if (m.cameraPosition.target != null) target = m.cameraPosition.target;
            zoom = m.cameraPosition.zoom;
        } else if (m.bounds != null) {
            LatLngBounds b = m.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
        } else if (m.geoPoint != null) {
            // changeLatLng: the place in the projection's pixels at level 20.
            DPoint p = VirtualEarthProjection.pixelsToLatLong(m.geoPoint.x, m.geoPoint.y, 20);
            target = new LatLng(p.y, p.x);
        } else if (m.zoom != 0) {
            zoom = m.zoom;
        } else if (m.amount != 0) {
            zoom += m.amount;
        }
        camera = new CameraPosition(target, Math.max(3, Math.min(20, zoom)), camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** A tap on the marker: the click listener first, then its info window as the real map does. */
    public void tapMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        marker.showInfoWindow();
    }

    /** A tap on the map at the given place. */
    public void tapMap(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    public View infoWindowOf(Marker marker) {
        if (infoWindowAdapter == null) return null;
        View v = infoWindowAdapter.getInfoWindow(marker);
        return v != null ? v : infoWindowAdapter.getInfoContents(marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraChangeListener = l;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
        infoWindowClickListener = l;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        mapLoadedListener = l;
        if (loaded && l != null) l.onMapLoaded();
    }

    public void setOnMapTouchListener(OnMapTouchListener l) {
        mapTouchListener = l;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * As the map does: enabling "my location" activates the location source, which reports each
     * fix back to the map (kept as myLocation); disabling it deactivates the source.
     */
    public void setMyLocationEnabled(boolean enabled) {
        boolean was = myLocationEnabled;
        myLocationEnabled = enabled;
        if (locationSource == null || was == enabled) return;
        if (enabled) {
            locationSource.activate(myLocationListener);
        } else {
            locationSource.deactivate();
        }
    }

    /** The location source the app set (where the device's fixes arrive), or null. */
    public LocationSource getLocationSource() {
        return locationSource;
    }

    /** The last fix the location source reported to the map, or null. */
    public android.location.Location getMyLocation() {
        return myLocation;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
    }

    public void setLocationSource(LocationSource source) {
        LocationSource old = locationSource;
        locationSource = source;
        if (myLocationEnabled && old != source) {
            if (old != null) old.deactivate();
            if (source != null) source.activate(myLocationListener);
        }
    }

    public void setMapType(int type) {
    }

    /** Custom map styles change only how the map is painted. */
    public void setMapCustomEnable(boolean enable) {
    }

    public void setCustomMapStylePath(String path) {
    }

    Point toScreen(LatLng latLng) {
        // A plain equirectangular projection of the camera's view onto 256-pixel tiles.
        double scale = 256 * Math.pow(2, camera.zoom) / 360.0;
        int x = view.getWidth() / 2 + (int) Math.round((latLng.longitude - camera.target.longitude) * scale);
        int y = view.getHeight() / 2 + (int) Math.round((camera.target.latitude - latLng.latitude) * scale);
        return new Point(x, y);
    }

    LatLng fromScreen(Point p) {
        double scale = 256 * Math.pow(2, camera.zoom) / 360.0;
        return new LatLng(camera.target.latitude - (p.y - view.getHeight() / 2) / scale,
                camera.target.longitude + (p.x - view.getWidth() / 2) / scale);
    }
}
