package com.rental.commonlib.camera.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer helpers of the camera helpers.
 */
class Utils {

    /** Runs task every period ms, first after period ms. */
    static void startScheduleTask(Timer timer, long period, TimerTask task) {
        if (timer != null) {
            timer.schedule(task, period, period);
        }
    }

    static void stopScheduleTask(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
