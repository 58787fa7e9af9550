/*
 * Holds the views of the return-car appeal screen for whoever binds them. Each slot is filled
 * through its setter and read back through its getter, with nothing checked or derived in between.
 */
package com.rental.periodicrental.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;

/**
 * The views of the return-car appeal screens: the map with the pulsing mark of the user's place,
 * the place text, the appeal button and the service phone.
 */
public class ReturnCarAppealViewHolder {
    /**
     * Every field stays null until its setter runs, so a getter called before the holder is filled
     * returns null.
     */
    private FrameLayout mapContainer;
    private LinearLayout btAppeal;
    private TextView btCallPhone;
    /**
     * Only the reference to the AMap map view is kept here; the holder does not drive the map's
     * lifecycle.
     */
    private TextureMapView mapView;
    private ImageView radiation;
    /**
     * radiation and radiationPot are stored and returned as handed in; the holder starts no
     * animation on them.
     */
    private FrameLayout radiationPot;
    private TextView tvLocation;

    public FrameLayout getMapContainer() {
        return mapContainer;
    }

    public void setMapContainer(FrameLayout mapContainer) {
        // Setters replace the reference without detaching the earlier view, so a second call
        // simply drops the first one.
        this.mapContainer = mapContainer;
    }

    public LinearLayout getBtAppeal() {
        return btAppeal;
    }

    public void setBtAppeal(LinearLayout btAppeal) {
        this.btAppeal = btAppeal;
    }

    public TextView getBtCallPhone() {
        return btCallPhone;
    }

    public void setBtCallPhone(TextView btCallPhone) {
        this.btCallPhone = btCallPhone;
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    public void setMapView(TextureMapView mapView) {
        this.mapView = mapView;
    }

    public ImageView getRadiation() {
        return radiation;
    }

    public void setRadiation(ImageView radiation) {
        this.radiation = radiation;
    }

    public FrameLayout getRadiationPot() {
        return radiationPot;
    }

    public void setRadiationPot(FrameLayout radiationPot) {
        this.radiationPot = radiationPot;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public void setTvLocation(TextView tvLocation) {
        this.tvLocation = tvLocation;
    }
}
