/*
 * Holds one flag, false on a new instance, that receivers read through isRefreshDataEnable to
 * decide whether to reload.
 */
package com.rental.theme.event;

/**
 * Reload the screen data (refreshDataEnable).
 */
public class RefreshDataEvent {
    private boolean refreshDataEnable;

    public boolean isRefreshDataEnable() {
        return refreshDataEnable;
    }

    public void setRefreshDataEnable(boolean refreshDataEnable) {
        this.refreshDataEnable = refreshDataEnable;
    }
}
