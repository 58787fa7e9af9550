package com.rental.theme.card;

/**
 * A vehicle reminder was set or cleared: the marker to draw for the branch and when.
 */
public interface UpdateMarkerAndRemindStatusCallBack {
    void update(boolean remind, int markerType, String markerImageUrl, long time);
}
