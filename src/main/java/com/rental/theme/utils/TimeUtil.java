package com.rental.theme.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Durations for display, and one repeating background task.
 */
public class TimeUtil {
    private static Timer timer;

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String secondToTime(long seconds) {
        long s = Math.max(0, seconds);
        return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    /**
     * Seconds as "X小时Y分" (or "Y分" under an hour).
     */
    public static String secondToHoursAndMinutes(long seconds) {
        long minutes = Math.max(0, seconds) / 60;
        return minutes >= 60 ? (minutes / 60) + "小时" + (minutes % 60) + "分" : minutes + "分";
    }

    /**
     * Runs task every periodMs (after one period), replacing the task started before.
     */
    public static synchronized void startScheduleTask(final Runnable task, long periodMs) {
        stopScheduleTask();
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, periodMs, periodMs);
    }

    public static synchronized void stopScheduleTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
