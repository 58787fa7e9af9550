package com.rental.theme.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location switch of the phone.
 */
public class GpsUtil {

    /**
     * True when satellite or network location is switched on.
     */
    public static boolean gpsIsOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
