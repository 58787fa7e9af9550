/*
 * Reports walking and driving route results as distance, time and a freeBookCar value.
 */
package com.brarolix.map.lisenter;

public interface OnTripPlanCallBack {
    void walkSearchFinish(float distance, long time, int freeBookCar);

    void driveSearchFinish(float distance, long time, int freeBookCar);
}
