package com.brarolix.hkr.event;

import java.util.ArrayList;

public class RefreshCarPhotoEvent {
    /**
     * Stays null until setCarPhotos is called, and the getter returns this same list.
     */
    private ArrayList<String> carPhotos;

    public ArrayList<String> getCarPhotos() {
        return carPhotos;
    }

    public void setCarPhotos(ArrayList<String> carPhotos) {
        this.carPhotos = carPhotos;
    }
}
