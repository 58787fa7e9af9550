/*
 * Callbacks reporting distance and time of walking and driving searches.
 */
package com.rental.map.lisenter;

public interface OnTripPlanCallBack {

    void walkSearchFinish(float distance, long time, int startIndex);

    void driveSearchFinish(float distance, long time, int endIndex);
}
