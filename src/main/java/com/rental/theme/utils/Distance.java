package com.rental.theme.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.rental.theme.R;
import com.rental.theme.setting.AppContext;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * <p> A util classify for calculate Distance between two points.</p>
 */
public final class Distance {
    /**
     * Measure Unit: 1 KM(Kilometre)
     */
    private static final Double KILOMETRE = 1000.0;

    private Distance(){
        throw new IllegalAccessError("Utility class");
    }


    /**
     * <p>Calculate the line Distance between AppContext.position and point with longitude and latitude</p>
     *
     * @param context Context
     * @param lat Latitude
     * @param lon Longitude
     * @return distance (metres)
     */
    public static String getDistance(Context context, String lat, String lon) {
        float distance;
        if (AppContext.position == null) {
            Log.e("calculateDistance", "AppContext.position is Null-----------------");
            // Returns "0", while computed results are float strings such as "0.0" or "1523.7".
            return String.valueOf(0);
        }
        // A position of exactly (0,0) counts as no fix and gives "0.0"; both coordinates must be
        // zero.
        if (AppContext.position.getLat() == 0 && AppContext.position.getLon() == 0) {
            distance = 0;
        } else {
            // lat and lon must parse as doubles; null or non-numeric text throws.
            distance =  AMapUtils.calculateLineDistance(
                    new LatLng(AppContext.position.getLat(), AppContext.position.getLon()),
                    new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
        }
        return String.valueOf(distance);
    }
    /**
     * <p>Calculate the line Distance between AppContext.position and point with longitude and latitude</p>
     *
     * @param context Context
     * @param lat Latitude
     * @param lon Longitude
     * @return distance (metres)
     */
    public static String getDistance(Context context, Double lat, Double lon) {
        float distance;
        if (AppContext.position == null) {
            Log.e("calculateDistance", "AppContext.position is Null-----------------");
            return String.valueOf(0);
        }
        if (AppContext.position.getLat() == 0 && AppContext.position.getLon() == 0) {
            distance = 0;
        } else {
            distance =  AMapUtils.calculateLineDistance(
                    new LatLng(AppContext.position.getLat(), AppContext.position.getLon()),
                    new LatLng(lat, lon));
        }
        return String.valueOf(distance);
    }

    /**
     * distance is in metres. 0 gives "0" plus the metre unit. Below 1000 it is rounded to whole
     * metres, e.g. 523.6 gives "524". From 1000 up it is shown in kilometres with two decimals,
     * e.g. 1523.7 gives "1.52".
     */
    public static String translateUnion(Context context, String distance){
        DecimalFormat df0 = new DecimalFormat("0");
        DecimalFormat df2 = new DecimalFormat(".00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // The separator is fixed to '.' so kilometre values do not switch to ',' in locales that
        // use it.
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);
        Double mDistance = Double.parseDouble(distance);
        // Any non-numeric text throws NumberFormatException before a unit is chosen.
        if(mDistance.compareTo(0.0)==0){
            distance = "0" + " " +context.getResources().getString(R.string.unit_metres);
        } else if(mDistance.compareTo(KILOMETRE)<0){
            distance = df0.format(Double.parseDouble(distance)) + " " +context.getResources().getString(R.string.unit_metres);
        } else{
            distance = df2.format(Double.parseDouble(distance)/KILOMETRE) + " " +context.getResources().getString(R.string.unit_kilometres);
        }
        return distance;
    }
    /**
     * <p>Calculate the line Distance between AppContext.position and point with longitude and latitude</p>
     *
     * @param context Context
     * @param lat Latitude
     * @param lon Longitude
     * @return distance (metres)
     */
    public static String calculateDistance(Context context, String lat, String lon) {
        float distance;
        if (AppContext.position == null) {
            Log.e("calculateDistance", "AppContext.position is Null-----------------");
            return String.valueOf(0);
        }

        Double mLat = AppContext.position.getLat();
        Double mLon = AppContext.position.getLon();
        // Unlike getDistance, either coordinate being zero is enough to treat the position as
        // unknown.
        if(mLat.compareTo(0.0)==0 || mLon.compareTo(0.0)==0){
            distance = 0;
        }else{
            distance = AMapUtils.calculateLineDistance(
                    new LatLng(mLat, mLon),
                    new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
        }
        return String.valueOf(distance);
    }

    /**
     * <p>Calculate the line Distance between AppContext.position and point with longitude and latitude</p>
     *
     * @param lat Latitude
     * @param lon Longitude
     * @return distance (metres)
     */
    public static String calculateDistance(Double lat, Double lon) {
        float distance;
        // A null target gives "0" before the current position is looked at.
        if(lat==null || lon==null){
            return String.valueOf(0);
        }
        if (AppContext.position == null) {
            Log.e("calculateDistance", "AppContext.position is Null-----------------");
            return String.valueOf(0);
        }

        Double mLat = AppContext.position.getLat();
        Double mLon = AppContext.position.getLon();
        if(mLat.compareTo(0.0)==0 || mLon.compareTo(0.0)==0){
            distance = 0;
        }else{
            distance = AMapUtils.calculateLineDistance(
                    new LatLng(mLat, mLon),
                    new LatLng(lat, lon));
        }
        return String.valueOf(distance);
    }


    /**
     * <p>Calculate the line Distance between assigned point1 and assigned point2 with longitude and latitude</p>
     *
     * @param point1 Center point 1
     * @param lat Latitude
     * @param lon Longitude
     * @return distance (metres)
     */
    public static String calculateDistance(LatLng point1, Double lat, Double lon) {
        float distance;
        if(lat==null || lon==null){
            return String.valueOf(0);
        }



        // Only point1 is used as the origin; a null point1 or one with a zero coordinate gives
        // "0.0".
        if(point1==null || point1.latitude==0.0 || point1.longitude==0.0){
            distance = 0;
        }else{
            distance = AMapUtils.calculateLineDistance(
                    point1,
                    new LatLng(lat, lon));
        }
        return String.valueOf(distance);
    }

}
