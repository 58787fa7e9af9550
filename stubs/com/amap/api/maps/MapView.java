// Stand-in for the AMap 3D map SDK's MapView (com.amap.api:3dmap): the real view renders
// the map natively, which can't run on a desktop JVM. This is a plain view that hands out the
// AMap that keeps the app's markers, lines, camera and listeners. Like the real view, it gives the
// SDK the app's context (MapsInitializer), which BitmapDescriptorFactory reads resources through.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private static void init(Context context) {
        try {
            MapsInitializer.initialize(context);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.loaded();
    }
}
