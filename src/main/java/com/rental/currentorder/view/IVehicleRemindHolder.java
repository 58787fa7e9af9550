/*
 * Shows a vehicle reminder with a marker resource id and text, starts, updates and stops a timer
 * from a long driveTime, and closes the reminder.
 */
package com.rental.currentorder.view;

public interface IVehicleRemindHolder {
    void updateMarkerAndRemindStatus(int markerResId, String remindString, long driveTime);

    void startTimer(long driveTime);

    void stopTimer();

    void updateRemindTime(final long driveTime);

    void closeVehicleRemind();
}
