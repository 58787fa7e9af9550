/*
 * Event object that tells a listener whether to show or hide the loading state while the
 * return-car method is switched.
 */
package com.rental.currentorder.event;

public class SwitchWayReturnCarLoadingEvent {
    private boolean isShowLoading;

    /**
     * The constructor goes through the setter, so the flag is set at creation and can still be
     * changed later.
     */
    public SwitchWayReturnCarLoadingEvent (boolean isShowLoading) {
        setShowLoading(isShowLoading);
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
}
