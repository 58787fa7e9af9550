// Stand-in for the AMap 3D map SDK's Polyline (com.amap.api:3dmap), handed out by the stand-in
// AMap: a line's points and look, kept until it is removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private static int nextId;
    private final AMap map;
    private final String id = "Polyline" + (nextId++);
    private final PolylineOptions options;
    private List<LatLng> points;
    private boolean visible, dottedLine, removed;
    private float width;
    private int color;
    private List<BitmapDescriptor> textures;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
        points = new ArrayList<>(options.getPoints());
        visible = options.isVisible();
        dottedLine = options.isDottedLine();
        width = options.getWidth();
        color = options.getColor();
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isDottedLine() { return dottedLine; }
    public void setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    /**
     * The textures are only stored in this stub, unlike the SDK, which paints the line with them.
     */
    public void setCustomTextureList(List<BitmapDescriptor> textures) { this.textures = textures; }
    public PolylineOptions getOptions() { return options; }
    public boolean isRemoved() { return removed; }

    public void remove() {
        removed = true;
        map.removed(this);
    }
}
