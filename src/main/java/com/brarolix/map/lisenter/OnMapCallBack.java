/*
 * Listener told when a map fragment has attached its map and run setUpMap.
 */
package com.brarolix.map.lisenter;

public interface OnMapCallBack {
    void onMapLoadFinish();
}
