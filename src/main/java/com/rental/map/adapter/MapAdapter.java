/*
 * Holds a Context and a public AMap field, which stays null until a caller assigns it.
 */
package com.rental.map.adapter;

import android.content.Context;

import com.amap.api.maps.AMap;

public class MapAdapter {

    private Context context;

    public AMap aMap;

    public MapAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

}
