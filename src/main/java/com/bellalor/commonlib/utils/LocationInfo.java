/*
 * One shared object holds a single latitude and longitude pair. init fills both fields from the
 * first cached fix it finds, and the getters return them. Reads made before init, or after an init
 * that found nothing, return the field defaults.
 */
package com.bellalor.commonlib.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position of the device, read once at SDK init when a location permission is
 * granted; 0 otherwise.
 */
public class LocationInfo {

    private static final LocationInfo INSTANCE = new LocationInfo();
    private double latitude;
    private double longitude;

    public static LocationInfo getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("MissingPermission")
    public void init(Context context) {
        // Either grant is enough, so getLastKnownLocation is reached only when at least one is
        // held.
        if (!CheckPermissionUtils.check(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !CheckPermissionUtils.check(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) return;
            // Only enabled providers are asked, in the manager's order; the first non-null fix
            // wins and the rest are never queried.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    return;
                }
            }
        } catch (Exception e) {
            // A failed lookup keeps the earlier values and is logged only while debug logging is
            // on.
            LogUtils.w("ABSdk", e.getMessage(), true);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
