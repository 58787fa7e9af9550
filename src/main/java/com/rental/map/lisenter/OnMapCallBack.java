/*
 * Callback that the map fragments fire after the map view is attached and set up.
 */
package com.rental.map.lisenter;

public interface OnMapCallBack {

    void onMapLoadFinish();
}
