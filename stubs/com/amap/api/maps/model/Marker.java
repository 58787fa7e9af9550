// Stand-in for the AMap 3D map SDK's Marker (com.amap.api:3dmap), handed out by the stand-in AMap:
// a marker's place, icon, title, attached object and info window, kept until it is removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;

public final class Marker {
    private static int nextId;
    private final AMap map;
    private final String id = "Marker" + (nextId++);
    private final MarkerOptions options;
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private Object object;
    private boolean visible, removed, infoWindowShown, clickable = true;
    private float rotateAngle, zIndex;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        ArrayList<BitmapDescriptor> icons = options.getIcons();
        icon = icons != null && !icons.isEmpty() ? icons.get(0) : null;
        visible = options.isVisible();
        rotateAngle = options.getRotateAngle();
        zIndex = options.getZIndex();
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float angle) { rotateAngle = angle; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    /**
     * The anchor is ignored in this stub, unlike the SDK, which uses it to choose the point of the
     * icon placed at the marker's position.
     */
    public void setAnchor(float u, float v) { }
    /**
     * This does nothing in this stub, unlike the SDK, which draws the marker above the others.
     */
    public void setToTop() { }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public MarkerOptions getOptions() { return options; }
    public void setMarkerOptions(MarkerOptions o) {
        setPosition(o.getPosition());
        setTitle(o.getTitle());
        setSnippet(o.getSnippet());
        if (o.getIcons() != null && !o.getIcons().isEmpty()) setIcon(o.getIcons().get(0));
    }

    /**
     * Only a flag is set here; the SDK also draws the marker's info window on the map.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }

    public boolean isRemoved() { return removed; }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        map.removed(this);
    }

    public void destroy() {
        remove();
    }
}
