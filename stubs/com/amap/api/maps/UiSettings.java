// Stand-in for the AMap 3D map SDK's UiSettings (com.amap.api:3dmap), handed out by the stand-in
// AMap: keeps the map's control and gesture switches.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true, scaleControls, compass, myLocationButton, scroll = true, zoom = true, tilt = true, rotate = true;
    private int logoPosition;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setScaleControlsEnabled(boolean b) { scaleControls = b; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isCompassEnabled() { return compass; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setScrollGesturesEnabled(boolean b) { scroll = b; }
    public void setZoomGesturesEnabled(boolean b) { zoom = b; }
    public void setTiltGesturesEnabled(boolean b) { tilt = b; }
    public void setRotateGesturesEnabled(boolean b) { rotate = b; }
    public void setAllGesturesEnabled(boolean b) { scroll = zoom = tilt = rotate = b; }
    public void setLogoPosition(int position) { logoPosition = position; }
    public int getLogoPosition() { return logoPosition; }
    /**
     * Both logo margins are ignored in this stub, unlike the SDK, which shifts the map's logo by
     * the margin given.
     */
    public void setLogoBottomMargin(int margin) { }
    public void setLogoLeftMargin(int margin) { }
}
