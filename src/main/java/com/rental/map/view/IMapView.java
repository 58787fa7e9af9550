package com.rental.map.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

/**
 * A view holding the map; one instance is kept and moved between the screens that show it.
 */
public abstract class IMapView extends FrameLayout {

    public IMapView(@NonNull Context context) {
        super(context);
    }

    /** Removes every marker and line from the map. */
    public abstract void clear();

    public abstract AMap getAMap();

    /** Whether the screen this view was built for has been destroyed, so it must not be moved to another. */
    public boolean isScreenDestroyed() {
        return getContext() instanceof Activity && ((Activity) getContext()).isDestroyed();
    }
}
