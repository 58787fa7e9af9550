package com.rental.log.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeating tasks on a Timer.
 */
public class TimeUtil {

    /**
     * Runs task every period milliseconds, the first time after one period.
     */
    public static void startScheduleTask(Timer timer, long period, TimerTask task) {
        if (timer != null) {
            timer.schedule(task, period, period);
        }
    }

    public static void stopScheduleTask(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
